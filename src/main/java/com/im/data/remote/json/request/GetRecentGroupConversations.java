/*
 * Request for group conversations that changed since a timestamp, sent to the chat service with
 * all parameters in a query string rebuilt on each getUrl call. The caller picks the HTTP method
 * at construction and sets LastMessageSyncTimeStampUtc beforehand, while the token and user id
 * hash come from the session.
 */
package com.im.data.remote.json.request;

import com.im.data.UserSession;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.request.superclass.RequestMethod;
import com.im.data.remote.soap.responses.GetEdPatientsResponse;

public class GetRecentGroupConversations extends BaseRequest{

        private static final String GET_RECENT_GROUP_CONVERSATIONS = "GetRecentGroupConversations";
        public String LastMessageSyncTimeStampUtc="";


        @Override
        public Class<?> getResponseType() {
            return GetEdPatientsResponse.class;
        }

        public GetRecentGroupConversations(RequestMethod aMethod) {
            setMethod(aMethod);
        }

        @Override
        public String getUrl() {
            String url = UrlManager.getChatServiceUrl(GET_RECENT_GROUP_CONVERSATIONS);
            return url + getQueryStringForWebServiceRequest();
        }

        private String getQueryStringForWebServiceRequest(){
            StringBuilder builder = new StringBuilder();

            builder.append("?");

            builder.append(String.format("securityToken=%s", UserSession.chatUserDeviceToken));
            builder.append(String.format("&enterpriseUserId=%s", UserSession.getUserIdHash()));
            // The same timestamp feeds both the conversation and the message sync parameters, so
            // the two always match; with the empty default both are sent blank.
            builder.append(String.format("&lastConversationSyncDateTime=%s", LastMessageSyncTimeStampUtc));
            builder.append(String.format("&lastMessageSyncDateTimeUtc=%s", LastMessageSyncTimeStampUtc));

            return builder.toString();
        }
}
