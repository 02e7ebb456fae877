/*
 * Holds the shared behavior for every JSON request: the connection settings, the header, the
 * query-string building and the hand-off to IMHttpClient. A subclass supplies only getUrl and
 * getResponseType, plus any fields Gson will serialize. openConnection combines getUrl, the
 * timeouts, the method and the content type into a connected HttpURLConnection. The execute
 * methods pass this request to the shared IMHttpClient.
 */
package com.im.data.remote.json.request.superclass;

import android.content.ContentValues;

import com.im.text.GsonHolder;
import com.im.util.LogUtils;
import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.json.IMHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements IMRequest {


	private static final String TAG = BaseRequest.class.getSimpleName();
	private static final String APPLICATION_JSON = "application/json";
	private static final String CONTENT_TYPE = "Content-Type";
	/**
	 * Defaults to POST; setMethod can change it for a single instance before openConnection is
	 * called.
	 */
	private RequestMethod mRequestMethod = RequestMethod.POST;
	/**
	 * Sixty seconds in milliseconds, used for both the connect timeout and the read timeout.
	 */
	public static final int DEFAULT_TIMEOUT = 60000;
	/**
	 * Only stored and returned here; this class does not read it when building the connection.
	 */
	private UserCredentials credentials;

	@Override
	public boolean doInput() {

		return true;
	}


	/**
	 * Returning false makes openConnection call setDoOutput(false) on the connection.
	 */
	@Override
	public boolean doOutput() {
		return false;
	}


	/**
	 * Returns a new list on each call, holding one ContentValues entry for the JSON content type.
	 */
	@Override
	public ArrayList<ContentValues> getHeaders() {

		ArrayList<ContentValues> headers = new ArrayList<ContentValues>();
		ContentValues contentTypeHeader = new ContentValues();
		contentTypeHeader.put(CONTENT_TYPE, APPLICATION_JSON);
		headers.add(contentTypeHeader);
		return headers;
	}

	@Override
	public int getConnectTimeout() {

		return DEFAULT_TIMEOUT;
	}


	@Override
	public int getReadTimeout() {
		return DEFAULT_TIMEOUT;
	}

	/**
	 * Replaces only spaces. For example, "a b" becomes "a%20b", and every other character is left
	 * as is.
	 */
	private String encodeSpaceToHttpCompliant(String url)
	{
		url=url.replace(" ", "%20");
		return url;
	}

	@Override
	public String getEncoding() {
		return "UTF-8";
	}

	/**
	 * Returns null if the URL cannot be opened or any setup step throws an IOException. That
	 * includes setRequestMethod, which throws ProtocolException for a method the connection does
	 * not accept.
	 */
	@Override
	public HttpURLConnection openConnection() {

		HttpURLConnection connection = openConnection(encodeSpaceToHttpCompliant(getUrl()));
		if (connection == null) {
			return null;
		}
		try {
			connection.setDoInput(doInput());
			connection.setDoOutput(doOutput());
			connection.setReadTimeout(getReadTimeout());
			connection.setConnectTimeout(getConnectTimeout());
			// Every property is set before connect(), because HttpURLConnection rejects changes to
			// these settings once it is connected.
			connection.setRequestProperty(CONTENT_TYPE, APPLICATION_JSON);
			connection.setRequestMethod(getMethod().toString());
			connection.connect();
		} catch (IOException e) {
			LogUtils.error(TAG, e);
			return null;
		}
		return connection;
	}

	/**
	 * Uses the class's hash, so every instance of the same request class reports the same id.
	 */
	@Override
	public int getId() {

		return getClass().hashCode();
	}

	@Override
	public RequestMethod getMethod() {

		return mRequestMethod;
	}

	@Override
	public void setMethod(RequestMethod method) {
		this.mRequestMethod = method;
	}


	@Override
	public RequestPriority getPriority() {
		return RequestPriority.NORMAL;
	}


	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * Flattens the Gson JSON of this request into "?key=value&" pairs. For example,
	 * {"siteName":"A","patientVisitId":"7"} becomes "?siteName=A&patientVisitId=7&". Names and
	 * values are URL-encoded, and null is returned on JSONException.
	 */
	@Override
	public String getQueryString() {
		try {
			// Round-trips through the Gson output, so only fields Gson serializes appear. Keys
			// follow JSONObject iteration order, and a trailing "&" is left on the result.
			JSONObject json = new JSONObject(GsonHolder.toJson(this));
			Iterator<?> keys = json.keys();
			String queryStr = "?";
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// getString coerces non-string values. For example, true becomes "true", and a
				// nested object such as dxSearchRequest becomes its JSON text before encoding.
				String value = json.getString(key);
				queryStr += URLEncoder.encode(key, getEncoding()) + "=" + URLEncoder.encode(value, getEncoding()) + "&";
			}
			return queryStr;
		} catch (JSONException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * This method and the two below it only forward this request to the shared IMHttpClient
	 * instance.
	 */
	@Override
	public Object executeRequestImmediately() {

		return IMHttpClient.get().executeRequestImmediately(this);
	}

	@Override
	public <T> Object executeRequest(Class<T> classOfResponse) {

		return IMHttpClient.get().executeRequest(this, classOfResponse);
	}

	@Override
	public <T> ArrayList<T> executeRequestImmediately(Class<T> classOfMembers) {

		return IMHttpClient.get().executeRequestImmediately(this, classOfMembers);
	}

	/**
	 * Returns null on a malformed URL or an IOException.
	 */
	private HttpURLConnection openConnection(String urlStr) {

		URL url;
		HttpURLConnection connection = null;
		try {
			url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return connection;
	}


	@Override
	public UserCredentials getCredentials() {
		return credentials;
	}


	@Override
	public void setCredentials(UserCredentials credentials) {
		this.credentials = credentials;
	}
}
