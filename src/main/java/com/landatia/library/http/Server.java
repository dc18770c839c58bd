/*
 * Sends HTTP requests described by a Response object and writes the outcome back into that same
 * object. request has exchange build a GET, PUT or POST from httpMethod, requestUrl and entity,
 * then stores the body on status 200 or an error reason otherwise. uploadFile always POSTs the
 * entity with longer timeouts and reads the body through inStream2String. Each call creates its
 * own DefaultHttpClient.
 */
package com.landatia.library.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class Server {
	
	private static final String TAG = "Server";
	private static final int CONNECTION_TIMEOUT = 15000;
	private static final int CONNECTION_TIMEOUT_UPLOAD = 30000;
	/**
	 * Public and non-final, so other code can change the read timeout that exchange applies to
	 * later request calls.
	 */
	public static int CONNECTION_SO_TIMEOUT = 30000;  
	private static final int CONNECTION_SO_TIMEOUT_UPLOAD = 60000;
	
	/**
	 * 通讯主接口 服务器请求方法
	 */
	public static final Response request (Response t) throws Exception {
		HttpResponse httpResponse = exchange (t);
		// Any status other than 200 becomes code 500 with the server's reason phrase, and data is
		// left as it was.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			t.data = EntityUtils.toString(httpResponse.getEntity());
		} else { // Failed
			t.code = HttpStatus.SC_INTERNAL_SERVER_ERROR;
			t.error = httpResponse.getStatusLine().getReasonPhrase();
		}
		
		return t;
	}
	
	/**
	 * 与服务器交换数据
	 */
	private static final HttpResponse exchange (Response t) throws HttpResponseException, IOException {
		
		HttpUriRequest httpRequest = null;
		String url = t.requestUrl;
		
		// 0 = GET, 2 = PUT, 4 = POST
		switch (t.httpMethod) {
		// Codes other than 0, 2 and 4, such as 1 or 3, reach default and are sent as GET.
		case 4:
			httpRequest = new HttpPost(url);
			if (t.entity != null) 
				((HttpPost)httpRequest).setEntity(t.entity);
			break;
		case 0: 
			httpRequest = new HttpGet(url);
			((HttpGet)httpRequest).addHeader("Accept", "text/json");
			break;
		case 2: 
			httpRequest = new HttpPut(url);
			if (t.entity != null) 
				((HttpPut)httpRequest).setEntity(t.entity);
			break;
		default: 			// Default is GET method
			httpRequest = new HttpGet(url);
			((HttpGet)httpRequest).addHeader("Accept", "text/json");
			break;
		}
		
		//设置请求参数  
	    HttpClient httpclient = new DefaultHttpClient();  
	    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), CONNECTION_TIMEOUT);//连接时间  
	    HttpConnectionParams.setSoTimeout(httpclient.getParams(), CONNECTION_SO_TIMEOUT);//数据传输时间  
		
		// Network errors propagate to request's caller; HTTP error statuses return normally.
		return httpclient.execute(httpRequest);
	}
	
	/**
	 * 上传文件请求
	 */
	public static Response uploadFile(Response t) throws Exception {
		// 创建本地连接对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(t.requestUrl);
		
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT_UPLOAD);
		HttpConnectionParams.setSoTimeout(params, CONNECTION_SO_TIMEOUT_UPLOAD);
		// These request params give 30 s to connect and 60 s to read, twice the defaults used by
		// exchange.
		post.setParams(params);
		
		String result = null;
		try {
			post.setEntity(t.entity);
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = inStream2String(response.getEntity().getContent());
			}
		} catch (HttpHostConnectException e) {
			// 网络无连接
			t.error = "网络无连接";
			t.responseCode = HttpStatus.SC_INTERNAL_SERVER_ERROR;
		} catch (Exception e) {
			// Other failures are only printed, so data ends up null and no error is set here.
			e.printStackTrace();
		}
		t.data = result;
		return t;
	}
	
	
	/**
	 * InputStream转换成String
	 */
	private static String inStream2String(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Buffers the whole body in 1024-byte chunks before decoding it as UTF-8.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		String result = new String(outStream.toByteArray(), "utf-8");
		
		return result;
	}
	
}
