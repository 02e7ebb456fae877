package com.im.data.remote.signalr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.signalr.model.ServiceResult;
import com.im.data.remote.signalr.model.UserLeavingChat;
import com.im.util.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns raw SignalR responses into typed objects. Cases with no match, and parse failures, yield
 * null.
 */
public class SignalRParser {

	private static final String TAG = SignalRParser.class.getSimpleName();

	/////////////////////////////////////////////////////////
	///// METHODS/////
	/////////////////////////////////////////////////////////

	//PARSES AND RETURNS THE OBJECT ASSOCIATED WITH THE GIVEN SIGNALR METHOD
	public Object getObjectForMethod(SignalRMethod method, String responseData) {
		Object parsedObject = null;

		switch (method) {
			case StartConversationByContextAndRecipient:
				parsedObject = responseData;
				break;
			case CreateNewGroupConversationWithContactAndMessages:
				parsedObject = parseForGuidPair(responseData);
				break;
			case SendGroupChatConversation:
				parsedObject = parseForServiceResult(responseData);
				break;
			case disconnect:
				parsedObject = parseForServiceResult(responseData);
				break;
			case markMessageRead:
				parsedObject = parseForServiceResult(responseData);
				break;
		}

		return parsedObject;
	}

	//PARSES AND RETURNS THE OBJECT ASSOCIATED WITH THE GIVEN SIGNALR CALLBACK
	public Object getObjectForMethod(SignalRCallback method, String responseData) {
		Object parsedObject = null;

		switch (method) {
			case onConnected:
				// Recovery runs before the payload is parsed. The returned JSONObject holds the
				// token lifetime that SignalRActionHandler reads.
				afterConnectionEstablished();
				parsedObject = parseTokenExpiration(responseData);
				break;
			case onUserConnected:
				parsedObject = parseForListOfUsers(responseData);
				break;
			case onUserDisconnected:
				// Keeps the part after the first "::", so "a::b" gives "b".
				parsedObject = parseForFirstEntryInStringArray(responseData).split("::")[1];
				break;
			case setUserListStatus:
				parsedObject = setUserListStatusObject(responseData);
				break;
			case onMessageReceived:
				parsedObject = parseForFirstMessageInArray(responseData);
				break;
			case onConnectionContextTokenExpired:
				// parsedObject stays null for this callback. The token is cleared and the
				// connection stopped instead.
				handleSecurityTokenExpiration();
				break;
			case onMessageDelivered:
				parsedObject = parseForFirstEntryInStringArray(responseData);
				break;
			case onChatMessageSent:
				parsedObject = parseForFirstMessageInArray(responseData);
				break;
			case onChatMessageRead:
				parsedObject = parseForFirstMessageInArray(responseData);
				break;
			case setUnreadCount:
				parsedObject = setUnreadCountObject(responseData);
				break;
			case onStartConversationByContextReturned:
				parsedObject = parseForFirstEntryInStringArray(responseData);
				break;
			case onSendChatMessageReturned:
				parsedObject = parseForFirstEntryInStringArray(responseData);
				break;
			case onSendGroupChatMessageReturned:
				parsedObject = parseForFirstEntryInStringArray(responseData);
				break;
			case onUsersAddedToConversation:
				parsedObject = parseForJsonArray(responseData);
				break;
			case onUserLeftConversation:
				parsedObject = getUserLeavingChat(responseData);
				break;
			case onConversationUpdated: 
				parsedObject = parseForFirstEntryInStringArray(responseData);
				break;
		}

		return parsedObject;
	}

	/**
	 * Returns only the first leaving user, or null on a parse failure or an empty array.
	 */
	private UserLeavingChat getUserLeavingChat(String responseData) {
		UserLeavingChat[] leavingUsers = null;

		try {
			leavingUsers = new Gson().fromJson(responseData, UserLeavingChat[].class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (leavingUsers != null && leavingUsers.length > 0) {
			return leavingUsers[0];
		}

		return null;
	}

	//AFTER SIGNALR CONNECTS WE CHECK WITH THE SERVER FOR ANY MORE RECENT MESSAGES AND TURN FOR ANY UNSENT MESSAGES
	private void afterConnectionEstablished() {
		//Check for missed messages by just getting all most recent conversations
		getRecentConversations();

		//Try to resend any messages since the connection is established again
		SignalR.getQueue().loadUnsentData();
	}

	//PULLS THE CHAT TOKEN FOR SIGNALR AND CHAT API CALLS TO ALLOW FOR GETTING RECENT CONVERSATIONS
	public void handleSecurityTokenExpiration() {
		// Order: the token is cleared, the connection stopped, then the service is started with
		// the security-token action.
		LogUtils.debug("ChatUserDeviceToken", "Expired");
		UserSession.chatUserDeviceToken = null;
		SignalR.get().stopConnection();
		AppBridge.startBillsService("com.ixbetia.mobile.SECURITY_TOKEN");
	}

	//SIGNALR CALLBACK METHOD PARSING FROM RESPONSE

	//GETS THE SIGNALR CALLBACK ENUM ASSOCIATED WITH THE GIVEN RESPONSE STRING
	public SignalRCallback getCallbackMethod(String responseData) {
		// Reads the callback name from field "M". Returns null when the text is not JSON or the
		// field is missing.
		SignalRCallback signalRMethod = null;

		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(responseData).nextValue();
			String methodName = jsonObject.getString("M");
			signalRMethod = SignalRCallback.valueOf(methodName);
		} catch (JSONException | IllegalArgumentException | ClassCastException e) {
			LogUtils.error(TAG, "Error parsing for method from json: " + responseData);
		}

		return signalRMethod;
	}

	//RETURNS THE ARGUMENTS IN THE RESPONSE AS A STRING FOR PARSING INTO OBJECT
	public String getArguments(String responseData) {
		// Returns field "A" as raw text for the type-specific parsers, or null on a JSON error.
		String arguments = null;
		JSONObject jsonObject;

		try {
			jsonObject = (JSONObject) new JSONTokener(responseData).nextValue();
			arguments = jsonObject.getString("A");
		} catch (JSONException e) {
			LogUtils.error(TAG, "Error parsing for arguments from json: " + responseData);
		}

		return arguments;
	}

	//CALLS THE SERVICE TO GET ALL OF THE MOST RECENT CONVERSATIONS
	private void getRecentConversations() {
		AppBridge.startBillsService("com.ixbetia.mobile.getRecentConversations");
	}

	/**
	 * Each element is expected to be an object whose first key looks like "prefix::id". Only that
	 * first key is read, and elements that are not objects or have non-integer values are skipped.
	 * For example [{"x::7":1}] gives {"7"=1}.
	 */
	private HashMap<String, Integer> setUserListStatusObject(String arguments) {
		JSONObject jsonObject;

		//Server returns array with object inside
		JSONArray jsonArray = parseForJsonArray(arguments);
		HashMap<String, Integer> parsedObject = new HashMap<String, Integer>();

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
				continue;
			}

			Iterator<String> iterator = jsonObject.keys();

			if (iterator.hasNext()) {
				String user = iterator.next();
				Integer status;

				try {
					status = jsonObject.getInt(user);
				} catch (JSONException e1) {
					continue;
				}

				parsedObject.put(user.split("::")[1], status);
			}
		}

		return parsedObject;
	}

	//CAN PARSE AND RETURN AN ARRAY LIST OF MESSAGE OBJECTS PARSED FROM JSON RESPONSE
	private List<Message> parseForListOfMessages(String arguments) {
		Type listType = new TypeToken<List<Message>>() {
		}.getType();
		return new Gson().fromJson(arguments, listType);
	}

	//PARSES AND RETURNS A MESSAGE OBJECT FROM THE GIVEN STRING
	private Message parseForFirstMessageInArray(String arguments) {
		Type listType = new TypeToken<List<Message>>() {
		}.getType();
		List<Message> messages = new Gson().fromJson(arguments, listType);

		Message message = null;

		// Only the first message is kept, and an empty list gives null.
		if (!messages.isEmpty()) {
			message = messages.get(0);
		}

		return message;
	}

	//PARSES AND RETURNS A LIST OF CHATPARTICIPANT OBJECT FROM THE GIVEN STRING
	private List<ChatParticipant> parseForListOfUsers(String arguments) {
		return parseListOfUsers(arguments);
	}

	//PARSES AND RETURNS A LIST OF CHATPARTICIPANT OBJECT FROM THE GIVEN STRING
	private List<ChatParticipant> parseListOfUsers(String arguments) {
		Type listType = new TypeToken<List<ChatParticipant>>() {
		}.getType();
		return new Gson().fromJson(arguments, listType);
	}

	// PARSES AND RETURNS AN OBJECT OF GUIDPAIR FROM THE GIVEN STRING
	private GuidPair parseForGuidPair(String arguments) {
		// Null or empty input yields null without any parsing.
		if (!TextUtils.isEmpty(arguments)) {
			JSONObject jsonObject;

			try {
				jsonObject = (JSONObject) new JSONTokener(arguments).nextValue();
				return new Gson().fromJson(jsonObject.toString(), GuidPair.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	//PARSES AND RETURNS A JSONARRAY OF SERVICERESULT OBJECT FROM THE GIVEN STRING
	private ServiceResult parseForServiceResult(String arguments) {
		// First tries an array whose first element holds the result as a string. If that fails, it
		// parses the whole text as one ServiceResult, and returns null when both fail.
		try {
			JSONArray argumentsArray = (JSONArray) new JSONTokener(arguments).nextValue();
			return new Gson().fromJson(argumentsArray.getString(0), ServiceResult.class);
		} catch (Exception e) {
			try {
				return new Gson().fromJson(arguments, ServiceResult.class);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return null;
	}

	//PARSES AND RETURNS THE ENTRY FOR THE GIVEN INDEX OF ARRAY
	private String parseForFirstEntryInStringArray(String arguments) {
		JSONArray argumentsArray;

		try {
			argumentsArray = (JSONArray) new JSONTokener(arguments).nextValue();
			// An empty array throws JSONException here and yields null.
			return (String) argumentsArray.get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	//PARSES AND RETURNS THE FIRST ENTRY IN A JSONARRAY
	private JSONObject parseTokenExpiration(String arguments) {
		try {
			JSONArray argumentsArray = new JSONArray(arguments);
			return argumentsArray.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	//PARSES AND RETURNS A JSONARRAY FROM THE GIVEN STRING
	private JSONArray parseForJsonArray(String arguments) {
		// Returns null when the text is not valid JSON.
		try {
			return (JSONArray) new JSONTokener(arguments).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	//NOT CURRENTLY BEING USED
	private String setUnreadCountObject(String arguments) {
		return null;
	}
}
