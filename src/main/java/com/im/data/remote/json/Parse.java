package com.im.data.remote.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.im.data.remote.signalr.model.ConversationUsers;
import com.im.text.GsonHolder;

import java.util.ArrayList;

/**
 * Gson conversions for JSON replies and SignalR arguments. Web-service replies wrap their result
 * in "d", which may hold the object itself or the object's JSON as text.
 */
public class Parse {

	public static <T> T getJsonStringFromHttpResponse(String response, Class<T> classOfT) {
		JsonElement json = JsonParser.parseString(response);
		if (json.isJsonObject() && json.getAsJsonObject().has("d")) {
			json = json.getAsJsonObject().get("d");
			if (json.isJsonPrimitive())
				json = JsonParser.parseString(json.getAsString());
		}
		return GsonHolder.getGson().fromJson(json, classOfT);
	}

	public static <T> T jsonStringToGenericType(String json, Class<T> classOfT) {
		return GsonHolder.getGson().fromJson(json, classOfT);
	}

	public static ArrayList<ConversationUsers> toObjectFromJsonString(String json) {
		return GsonHolder.getGson().fromJson(json, new TypeToken<ArrayList<ConversationUsers>>() {}.getType());
	}

	/** The SignalR argument list for one object: an array holding its JSON tree. */
	public static JsonElement[] objecToJsonElement(Object object) {
		return new JsonElement[]{GsonHolder.getGson().toJsonTree(object)};
	}
}
