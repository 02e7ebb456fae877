package com.im.text;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class GsonHolder
{
    public static Gson gson;
    /**
     * Creates one shared Gson on first use, without synchronization.
     */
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
        Gson gson = getGson();
        if (gson instanceof Gson)
        {
            Gson gsonLocal = (Gson)gson;
            // Serialization goes through the New Relic GsonInstrumentation wrapper, using the
            // shared instance.
            return GsonInstrumentation.toJson(gsonLocal, obj);
        }
        return getGson().toJson(obj);
    }
}
