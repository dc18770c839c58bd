/*
 * Issues HTTP requests in the background and delivers the parsed results to one listener. Each
 * request method packs the method code, URL, result class, body and current requestCode into a
 * Response and runs it on an HttpTask. The task shows a loading dialog when isReceiver is set,
 * calls Server off the main thread, and reads token, code, data and message from the JSON reply.
 * It reports success for code 200 and failure otherwise, so requestCode, isReceiver and the
 * listener should be set before a request starts.
 */
package com.landatia.library.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.landatia.library.activity.BaseUtils;
import com.landatia.library.constants.BaseConstants;
import com.landatia.library.utils.AsyncTaskEx;
import com.landatia.library.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

	private static final String TAG = "HttpManager";
	private static final String ERROR_PARSE = "无法解析数据";
	private static final String ERROR_OTHER = "出现错误了";
	private static final String ERROR_NOT_NETWORK = "网络无连接";
	private static final String ERROR_FAIL_CONNECTION = "网络连接不可用,请稍后重试";

	private static final String UMENG_EVENT_ID = "path";

	/**
	 * Copied into each Response when the request is built, so a later addRequestCode does not
	 * change requests already started.
	 */
	private int requestCode = -8802712;
	/**
	 * Read in both onPreExecute and onPostExecute to show and dismiss the loading dialog.
	 */
	private boolean isReceiver = true;
	private Context context;
	private OnHttpTokenListener listener;

	public HttpManager(Context context) {
		this.context = context;
	}

	/*****************************************************
	 * 请求接口
	 ******************************************************/

	/**
	 * 发起get请求
	 * 
	 * @param urlTemplate
	 * @param cls
	 * @param parameters
	 */
	public final void doGet(String urlTemplate, Class<?> cls,
			Object... parameters) {
		statistical(urlTemplate);
		// 将url地址进行拼接
		urlTemplate = buildURL(urlTemplate, parameters);
		executeAsync(0, urlTemplate, cls, null);
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param cls
	 * @param params
	 */
	public final void doPost(String url, Class<?> cls, List<NameValuePair> params) {
		statistical(url);
		// A null params list yields a null entity, and an encoding failure also yields null, so
		// the request is sent without a body.
		executeAsync(4, url, cls, buildEntity(params));
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param cls
	 * @param params
	 */
	public final void doPost(String url, Class<?> cls, JSONObject params) {
		statistical(url);
		executeAsync(4, url, cls, buildEntity(params));
	}

	/**
	 * 发起put请求
	 * 
	 * @param url
	 * @param cls
	 * @param params
	 */
	public final void doPut(String url, Class<?> cls, List<NameValuePair> params) {
		statistical(url);
		executeAsync(2, url, cls, buildEntity(params));
	}

	/**
	 * 发起put请求
	 * 
	 * @param url
	 * @param cls
	 * @param params
	 */
	public final void doPut(String url, Class<?> cls, JSONObject params) {
		statistical(url);
		executeAsync(2, url, cls, buildEntity(params));
	}

	/**
	 * 把参数转换成UrlEncodedFormEntity
	 * 
	 * @param params
	 * @return
	 */
	private HttpEntity buildEntity(List<NameValuePair> params) {
		if (params != null) {
			try {
				return new UrlEncodedFormEntity(params, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}

	private HttpEntity buildEntity(JSONObject params) {
		if (params != null) {
			try {
				return new StringEntity(params.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}

	/**
	 * 请求入口
	 * 
	 * @param method 0代表get请求 2 代表put请求 4 代表post请求
	 * @param url
	 * @param cls
	 * @param data
	 */
	private void executeAsync(int method, String url, Class<?> cls,
			HttpEntity data) {
		// method is 0 for GET, 2 for PUT and 4 for POST, as passed by the public helpers;
		// requestType -8802712 marks an ordinary request, while executeUpload sets 1.
		Response response = new Response();
		response.httpMethod = method;
		response.requestCode = requestCode;
		response.requestUrl = url;
		response.cls = cls;
		response.entity = data;
		response.requestType = -8802712;
		HttpTask httpTask = new HttpTask();
		httpTask.execute(response);
	}

	/**
	 * 发起文件上传请求
	 * 
	 * @param requestURL
	 * @param entity
	 * @param cls
	 */
	public void executeUpload(String requestURL, MultipartEntity entity,
			Class<?> cls) {
		statistical(requestURL);
		Response response = new Response();
		response.httpMethod = 4;
		response.requestCode = requestCode;
		response.requestUrl = requestURL;
		response.cls = cls;
		response.entity = entity;
		// requestType 1 makes doInBackground call Server.uploadFile instead of Server.request;
		// uploads always carry method code 4.
		response.requestType = 1;
		HttpTask httpTask = new HttpTask();
		httpTask.execute(response);
	}

	/**
	 * 统计
	 * 
	 * @param url
	 */
	private void statistical(String url) {
		BaseConstants.PRODUCTION_MODEL.booleanValue();
	}

	/**
	 * Loads an application class by name, creates an instance and calls its setUserId with an
	 * empty string; any failure, such as the class being absent, is printed and ignored so the
	 * logout path continues.
	 */
	private void clearUserInfo() {
		try {
			Class<?> AppInfo = Class
					.forName("com.belnerel.buss.hbd.db.AppInfo");
			Object appinfoobj = AppInfo.newInstance();
			Method setvlue = AppInfo
					.getMethod("setUserId", String.class);

			setvlue.invoke(appinfoobj, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class HttpTask extends AsyncTaskEx<Response, Void, Response> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isReceiver) {
				showLoadingProgressDialog(context);
			}
		}

		@Override
		protected Response doInBackground(Response... params) {
			Response response = params[0];
			try {
				if (response.requestType != 1) {
					response = Server.request(response);
				} else {
					response = Server.uploadFile(response);
				}

				// 解析返回的响应信息
				if (response.data != null) {
					LogUtil.info(getClass(), response.data.toString());
					// The reply text is parsed as a JSON object; a reply that is not an object
					// throws JSONException and becomes an ERROR_PARSE failure with responseCode
					// 500.
					JSONObject jsonObject = new JSONObject(
							response.data.toString());
					if (!jsonObject.isNull("token")) {
						response.token = jsonObject.getString("token");

					}

					// Without a result class or a code field, the reply counts as success with
					// code 200, and data stays as Server returned it instead of being parsed.
					if (response.cls != null && !jsonObject.isNull("code")) {
						response.code = jsonObject.getInt("code");
						// data becomes the string form of the reply's data field before the code
						// is branched on; that string is what Gson later maps onto cls.
						response.data = jsonObject.getString("data");

						// For this code the stored user id is cleared, BaseUtils is asked to exit,
						// and the login screen opens in a new task with extra relist=true; the
						// listener then gets a failure with this code and an empty error.
						if (response.code == Response.CODE_SUCCESS_LOGIN_CHECK_API) {
							// 退出到登陆界面
							clearUserInfo();
							BaseUtils.requestExit(context);

							Class<?> modelclass = null;
							modelclass = Class
									.forName("com.belnerel.buss.hbd.base.LoginActivityLite");

							Intent loginActivity = new Intent(context,
									modelclass);
							loginActivity.putExtra("relist", true);
							loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(loginActivity);
							response.responseCode = response.code;
							response.error = jsonObject.getString("message");
							response.error = "";

						} else if (response.code == Response.CODE_SUCCESS_LOGIN_CHECK) {
							response.responseCode = response.code;
							response.error = jsonObject.getString("message");
						} else if (response.code == 200) {
							if (response.cls != null) {
								Gson gson = new GsonBuilder().create();
								response.data = gson.fromJson(
										(String) response.data, response.cls);
							}
						} else if (response.code == 500) {
							response.error = jsonObject.getString("message");
							response.responseCode = 500;
							// 给用户显示你的错误信息
						} else {
							// Any other code fails with the data string as the message;
							// responseCode is not set on this path.
							throw new HttpResponseException(
									(String) response.data);
						}
					} else {
						response.code = 200;
					}
				}
			} catch (HttpResponseException e) {
				response.error = (e.getMessage() == null) ? ERROR_OTHER : e
						.getMessage();
			} catch (JsonParseException e) {
				response.error = ERROR_PARSE;
				response.responseCode = 500;
			} catch (HttpHostConnectException e) {
				response.error = ERROR_NOT_NETWORK;
				response.responseCode = 500;
			} catch (IOException e) {
				response.error = ERROR_FAIL_CONNECTION;
				response.responseCode = 500;
			} catch (RuntimeException e) {
				response.error = ERROR_OTHER;
				response.responseCode = 500;
			} catch (JSONException e) {
				response.error = ERROR_PARSE;
				response.responseCode = 500;
			} catch (Exception e) {
				response.error = ERROR_OTHER;
				response.responseCode = 500;
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);
			if (isReceiver) {
				dismissProgressDialog(context);
			}
			if (listener != null) {
				// Success is judged by code alone; every other result goes to onFailure, with
				// error and responseCode possibly left unset.
				if (result.code == 200) {
					listener.onResponse(result.data, result.requestCode,
							result.token);
				} else {
					if (result.error != null) {
						Log.e(TAG, result.error);
					}
					listener.onFailure(result.error, result.responseCode,
							result.requestCode, result.token);
				}
			}
		}
	}

	/**
	 * 添加业务请求码
	 * 
	 * @param requestCode
	 */
	public void addRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * 取消显示dialog
	 */
	public void unReceiverBroadcast() {
		// Turning this off stops the loading dialog being shown for tasks started later; a task
		// already running also skips the dismissal.
		isReceiver = false;
	}

	/**
	 * 取消显示dialog
	 */
	public void unReceiverBroadcast(Boolean isReceiver) {
		this.isReceiver = isReceiver;
	}

	/**
	 * 设置请求回调监听事件
	 * 
	 * @param listener
	 *            OnHttpTokenListener监听事件
	 */
	public void setListener(OnHttpTokenListener listener) {
		this.listener = listener;
	}

	/**
	 * 将多个参数拼接成一个url后返回, Say you want something like
	 * "/user/usera@host.example/friend/userb@host.example":
	 * 
	 * <pre>
	 * 
	 * String pattern = &quot;/user/{user}/friend/{friend}&quot;;
	 * 
	 * String url = HttpManager.buildURL(pattern, &quot;usera@host.example&quot;,
	 * 			&quot;userb@host.example&quot;);
	 * </pre>
	 * 
	 * @param urlTemplate
	 *            A string representing a URL that can be parametrized
	 * @param variables
	 *            A list of variables
	 * 
	 * @return 将url与参数拼接后的url
	 */
	public String buildURL(String urlTemplate, Object... variables) {
		// Only a null array returns the template unchanged; doGet with no parameters passes an
		// empty array, which still goes through UriTemplate expansion.
		if (variables != null) {
			UriTemplate text2Expand = new UriTemplate(urlTemplate);
			return text2Expand.expand(variables).toString();
		}
		return urlTemplate;
	}
}
