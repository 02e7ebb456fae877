/*
 * Request that searches chat contacts by phrase. All of its parameters travel in the query string
 * of the chat service URL, which getUrl builds on each call from the session's chat device token
 * and the encoded search text.
 */
package com.im.data.remote.json.request;

import com.im.data.UserSession;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.ChatUserSearchResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChatUserSearchRequest extends BaseRequest {

        public static final String SEARCH_CHAT_USERS = "SearchContacts";

        public String searchText;

        public ChatUserSearchRequest(String searchText) {
            this.searchText = searchText;
        }


        @Override
        public Class<?> getResponseType() {
            return ChatUserSearchResponse.class;
        }

        @Override
        public String getUrl() {
            // The token is appended as stored, and only the search phrase is URL-encoded.
            return UrlManager.getChatServiceUrl(SEARCH_CHAT_USERS).concat("?securityToken=" + UserSession.chatUserDeviceToken + "&searchPhrase=" + encodeQueryValue(searchText));
        }

        private static String encodeQueryValue(String value) {
            if (value == null) {
                return null;
            }
            try {
                // Form encoding turns spaces into plus signs, so john smith is sent as john+smith.
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset that every Java platform must support, so this fallback to
                // the raw text is not expected to run.
                return value;
            }
        }


}
