/*
 * Like OnHttpListener, except that each callback also carries a token string.
 */
package com.landatia.library.http;

public interface OnHttpTokenListener {

	void onResponse(Object result, int requestCode, String token);

	void onFailure(String error, int responseCode, int requestCode, String token);
}
