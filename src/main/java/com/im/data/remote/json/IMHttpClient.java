package com.im.data.remote.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.im.data.remote.json.request.superclass.IMRequest;
import com.im.data.remote.json.request.superclass.RequestMethod;
import com.im.text.GsonHolder;
import com.im.util.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends JSON web-service requests and reads their replies. A GET carries its parameters in the
 * request's URL; any other method posts the request itself, as Gson writes it, as the body. The
 * reply is turned into the request's response type: through its (JSONObject) constructor where it
 * has one, else by Gson. An empty reply is returned as "" and a failed one as null.
 */
public class IMHttpClient {

	private static final String TAG = "IMHttpClient";
	private static IMHttpClient mInstance;
	private HttpURLConnection mConnection;

	public static IMHttpClient get() {
		if (mInstance == null) mInstance = new IMHttpClient();
		return mInstance;
	}

	public Object executeRequestImmediately(IMRequest request) {
		String reply = send(request);
		Class<?> type = request.getResponseType();
		if (reply == null || reply.isEmpty() || type == null)
			return reply;
		try {
			for (Constructor<?> constructor : type.getConstructors()) {
				Class<?>[] params = constructor.getParameterTypes();
				if (params.length == 1 && params[0] == JSONObject.class)
					return constructor.newInstance(new JSONObject(reply));
			}
			return GsonHolder.getGson().fromJson(reply, type);
		} catch (Exception e) {
			LogUtils.error(TAG, request.getName() + ": " + e);
			return null;
		}
	}

	public <T> Object executeRequest(IMRequest request, Class<T> classOfResponse) {
		String reply = send(request);
		if (reply == null || reply.isEmpty())
			return null;
		try {
			return GsonHolder.getGson().fromJson(reply, classOfResponse);
		} catch (Exception e) {
			LogUtils.error(TAG, request.getName() + ": " + e);
			return null;
		}
	}

	/** The reply is a JSON array of T, either itself or under "d". */
	public <T> ArrayList<T> executeRequestImmediately(IMRequest request, Class<T> classOfMembers) {
		String reply = send(request);
		if (reply == null || reply.isEmpty())
			return null;
		try {
			JsonElement json = JsonParser.parseString(reply);
			if (json.isJsonObject())
				json = json.getAsJsonObject().get("d");
			return GsonHolder.getGson().fromJson(json, TypeToken.getParameterized(ArrayList.class, classOfMembers).getType());
		} catch (Exception e) {
			LogUtils.error(TAG, request.getName() + ": " + e);
			return null;
		}
	}

	public void cancelJsonRequest() {
		HttpURLConnection connection = mConnection;
		if (connection != null)
			connection.disconnect();
	}

	/** Returns the reply's text, or null when it can't be had or its status isn't 200. */
	private String send(IMRequest request) {
		HttpURLConnection connection = null;
		try {
			if (request.getMethod() == RequestMethod.GET) {
				connection = request.openConnection();
				if (connection == null) return null;
				mConnection = connection;
			} else {
				connection = (HttpURLConnection) new URL(request.getUrl().replace(" ", "%20")).openConnection();
				mConnection = connection;
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setReadTimeout(request.getReadTimeout());
				connection.setConnectTimeout(request.getConnectTimeout());
				connection.setRequestMethod(request.getMethod().toString());
				connection.setRequestProperty("Content-Type", "application/json; charset=" + request.getEncoding());
				OutputStream os = connection.getOutputStream();
				os.write(GsonHolder.toJson(request).getBytes(request.getEncoding()));
				os.close();
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtils.error(TAG, request.getName() + ": HTTP " + code);
				return null;
			}
			return read(connection.getInputStream(), request.getEncoding());
		} catch (Exception e) {
			LogUtils.error(TAG, request.getName() + ": " + e);
			return null;
		} finally {
			if (connection != null) connection.disconnect();
			mConnection = null;
		}
	}

	private static String read(InputStream in, String encoding) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toString(encoding).trim();
	}
}
