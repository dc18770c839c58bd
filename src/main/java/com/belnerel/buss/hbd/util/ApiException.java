/*
 * Unchecked exception that carries a server error code with its message;
 * CustomGsonResponseBodyConverter throws it when a response's code is invalid.
 */
package com.belnerel.buss.hbd.util;

/**
 * Description: Code码异常
 */
public class ApiException extends RuntimeException {
	private String mErrorCode;

	public ApiException(String errorCode, String detailMessage) {
		super(detailMessage);
		mErrorCode = errorCode;
	}
}
