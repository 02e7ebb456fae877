/*
 * Request with no body fields that tells the service endpoint to mark all messages read and reads
 * the result as a MarkAllMessagesReadResponse; its URL comes from the service sync mode and the
 * method name.
 */
package com.im.data.remote.json.request;

import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.MarkAllMessagesReadResponse;

public class MarkAllMessagesReadRequest extends BaseRequest {

	private static final String MARK_ALL_MESSAGES_READ_URL = "MarkAllMessagesRead";

	@Override
	public Class<?> getResponseType() {
		return MarkAllMessagesReadResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, MARK_ALL_MESSAGES_READ_URL);
	}
}
