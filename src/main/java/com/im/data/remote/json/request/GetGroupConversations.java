/*
 * Request for chat group conversations by id list, sent to the chat service with all parameters in
 * the query string. The caller chooses the HTTP method at construction. conversationIds must be
 * set before getUrl, which rebuilds the URL on every call from the session's chat token.
 */
package com.im.data.remote.json.request;

import com.im.data.UserSession;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.request.superclass.RequestMethod;
import com.im.data.remote.soap.responses.GetEdPatientsResponse;

public class GetGroupConversations extends BaseRequest{

        private static final String GET_GROUP_CONVERSATIONS = "GetGroupConversations";
        public String conversationIds="";


        @Override
        public Class<?> getResponseType() {
            return GetEdPatientsResponse.class;
        }

        public GetGroupConversations(RequestMethod aMethod) {
            setMethod(aMethod);
        }

        @Override
        public String getUrl() {
            String url = UrlManager.getChatServiceUrl(GET_GROUP_CONVERSATIONS);
            return url + getQueryStringForWebServiceRequest();
        }

        private String getQueryStringForWebServiceRequest(){
            StringBuilder builder = new StringBuilder();

            // Members and messages are always requested, and the token and id list are inserted as
            // given, without encoding; with the empty default, conversationIdList is sent with no
            // value.
            builder.append("?");

            builder.append(String.format("securityToken=%s", UserSession.chatUserDeviceToken));
            builder.append(String.format("&includeMembers=%s", "true"));
            builder.append(String.format("&includeMessages=%s", "true"));

            builder.append(String.format("&conversationIdList=%s", conversationIds));

            return builder.toString();
        }
}
