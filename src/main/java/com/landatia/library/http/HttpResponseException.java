/*
 * Checked exception whose constructors pass message and cause straight to Exception; HttpManager
 * throws it for unrecognised reply codes and reports its message as the error.
 */
package com.landatia.library.http;

public class HttpResponseException extends Exception {

	private static final long serialVersionUID = 4902752852238753509L;
	
	public HttpResponseException(){
		super();
	}
	
	public HttpResponseException(String message){
		super(message);
	}
	
	public HttpResponseException(String detailMessage, Throwable throwable){
		super(detailMessage, throwable);
	}
	
	public HttpResponseException(Throwable throwable){
		super(throwable);
	}

}
