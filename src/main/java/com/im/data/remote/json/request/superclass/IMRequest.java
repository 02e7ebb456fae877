package com.im.data.remote.json.request.superclass;

import android.content.ContentValues;

import com.im.data.model.settings.UserCredentials;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * A JSON web-service request as IMHttpClient sends it: where it goes, how, and what its reply is
 * read into.
 */
public interface IMRequest {

	String getUrl();

	Class<?> getResponseType();

	boolean doInput();

	boolean doOutput();

	ArrayList<ContentValues> getHeaders();

	int getConnectTimeout();

	int getReadTimeout();

	String getEncoding();

	HttpURLConnection openConnection();

	int getId();

	RequestMethod getMethod();

	void setMethod(RequestMethod method);

	RequestPriority getPriority();

	String getName();

	String getQueryString();

	Object executeRequestImmediately();

	<T> Object executeRequest(Class<T> classOfResponse);

	<T> ArrayList<T> executeRequestImmediately(Class<T> classOfMembers);

	UserCredentials getCredentials();

	void setCredentials(UserCredentials credentials);
}
