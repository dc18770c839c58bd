/*
 * Receives a request's outcome, either a result or an error with its response code, each tagged
 * with the caller's requestCode.
 */
package com.landatia.library.http;

public interface OnHttpListener {

	void onResponse(Object result, int requestCode);

	void onFailure(String error, int responseCode, int requestCode);
}
