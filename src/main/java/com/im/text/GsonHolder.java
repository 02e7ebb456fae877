/*
 * Lazily creates one shared Gson instance on first use and serialises objects to JSON with it.
 */
package com.im.text;

import com.google.gson.Gson;

public class GsonHolder
{
    public static Gson gson;
    public static Gson getGson()
    {
        if (gson == null)
        {
            gson = new Gson();

        }
        return gson;
    }


    public static String toJson(Object obj)
    {
        return getGson().toJson(obj);
    }
}
