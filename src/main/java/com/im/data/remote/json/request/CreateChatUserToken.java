/*
 * Request with no body fields that asks the service endpoint to create a chat user token and reads
 * the reply as a ChatUserToken; its URL comes from the service sync mode and the method name.
 */
package com.im.data.remote.json.request;

import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.ChatUserToken;

public class CreateChatUserToken extends BaseRequest {

    private final static String CREATE_CHAT_USER_TOKEN = "CreateChatUserToken";

    @Override
    public Class<?> getResponseType() {
        return ChatUserToken.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service, CREATE_CHAT_USER_TOKEN);
    }


}
