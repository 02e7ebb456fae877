/*
 * Holds a log text and an error flag, and lets Android pass them between components inside a
 * Parcel.
 */
package com.im.data.remote.soap.requests;

import android.os.Parcel;
import android.os.Parcelable;

public class LogMessage implements Parcelable
{
    private String message = "";
    private boolean isError = false;

    public LogMessage()
    {
    }

    public LogMessage(String logMessage, boolean isError)
    {
        message = logMessage;
        this.isError = isError;
    }

    public String getLogMessage()
    {
        return message;
    }

    public boolean isError()
    {
        return isError;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeToParcel and the Parcel constructor must handle the fields in the same order: first
        // the string, then the flag as a single byte, 1 for true and 0 for false.
        dest.writeString(message);
        dest.writeByte((byte) (isError ? 1 : 0));
    }

    protected LogMessage(Parcel in)
    {
        message = in.readString();
        // Any nonzero byte reads back as true.
        isError = in.readByte() != 0;
    }

    public static final Creator<LogMessage> CREATOR = new Creator<LogMessage>()
    {
        @Override
        public LogMessage createFromParcel(Parcel in)
        {
            return new LogMessage(in);
        }

        @Override
        public LogMessage[] newArray(int size)
        {
            return new LogMessage[size];
        }
    };
}
