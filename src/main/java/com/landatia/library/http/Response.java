package com.landatia.library.http;

import org.apache.http.HttpEntity;

/**
 * One request and, once it has run, its result: HttpManager fills it, Server sends it.
 */
public class Response {

	/** The server's answer to a login that is live on another device. */
	public static final int CODE_SUCCESS_LOGIN_CHECK = 201;
	/** The server's answer to a request whose session is no longer valid. */
	public static final int CODE_SUCCESS_LOGIN_CHECK_API = 401;

	/**
	 * All fields are public and start at zero or null; nothing here checks that a request is
	 * complete.
	 */
	public int httpMethod;
	public int requestCode;
	public int requestType;
	public int code;
	public int responseCode;
	public String requestUrl;
	public String token;
	public String error;
	public Class<?> cls;
	public HttpEntity entity;
	public Object data;
}
