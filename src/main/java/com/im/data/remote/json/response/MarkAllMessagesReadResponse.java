/*
 * Decides whether a mark-all-read call succeeded, using the ErrorStatus inside the reply's "d"
 * object. A missing or null ErrorStatus means success. Otherwise its HadError and IsAuditTrail
 * flags decide the result.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkAllMessagesReadResponse implements BaseSoapResponse
{
    public boolean isSuccessful = false;

    public MarkAllMessagesReadResponse(JSONObject jsonObject)
    {
        try
        {
            // isNull is true for an absent key or a JSON null, and either case is treated as
            // success.
            isSuccessful = jsonObject.getJSONObject("d").isNull("ErrorStatus");
            if(isSuccessful == false)
            {
                JSONObject errorStatus = jsonObject.getJSONObject("d").getJSONObject("ErrorStatus");
                if(errorStatus == null) {
                    isSuccessful = true;
                }
                else
                {
                    boolean hadError = errorStatus.getBoolean("HadError");
                    boolean isAuditTrail = errorStatus.getBoolean("IsAuditTrail");
                    // The result is a failure only when HadError is true and IsAuditTrail is
                    // false. For example, HadError true with IsAuditTrail true counts as success,
                    // and HadError false always counts as success.
                    if(hadError && (hadError != isAuditTrail)) {
                        isSuccessful = false;
                    } else {
                        isSuccessful = true;
                    }
                }

            }
        } catch (JSONException e) {
            // On a parse error isSuccessful keeps the last value set, which is false when the
            // error happens before any branch runs.
            e.printStackTrace();
        }
    }

    public MarkAllMessagesReadResponse()
    {
    }

}
