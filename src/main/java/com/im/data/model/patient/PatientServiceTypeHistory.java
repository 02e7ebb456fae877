/*
 * Holds one service type id with the date it starts, can be passed in a Parcel, and provides a
 * static lookup of which service type applies on a given date.
 */
package com.im.data.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PatientServiceTypeHistory extends BaseModel implements Parcelable {


    @SerializedName("ServiceTypeId")
    public int serviceTypeId;
    @SerializedName("StartDate")
    public String startDate;

    /**
     * Reads the fields in the same order writeToParcel writes them, and the two must stay in step.
     */
    protected PatientServiceTypeHistory(Parcel in) {
        serviceTypeId = in.readInt();
        startDate = in.readString();
    }

    public static final Creator<PatientServiceTypeHistory> CREATOR = new Creator<PatientServiceTypeHistory>() {
        @Override
        public PatientServiceTypeHistory createFromParcel(Parcel in) {
            return new PatientServiceTypeHistory(in);
        }

        @Override
        public PatientServiceTypeHistory[] newArray(int size) {
            return new PatientServiceTypeHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceTypeId);
        dest.writeString(startDate);
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return null;
    }

    /**
     * Walks the list in its given order and returns the entry just before the first one that
     * starts after the date. For example, with starts 01/01/2020 (id 3) and 06/01/2020 (id 5), the
     * date 03/15/2020 gives 3. A date before every start gives the first entry, a date after all
     * of them gives the last, and an empty list gives -1.
     */
    public static int getServiceTypeIdForDate(ArrayList<PatientServiceTypeHistory> serviceHistory, Calendar date) {
        Date d = date.getTime();
        boolean foundSTAfter = false;
        int after_st_idx = 0;

        for (PatientServiceTypeHistory psth : serviceHistory) {
            // Start dates must be in MM/dd/yyyy. Because after() is strict, an entry whose start
            // equals the date counts as already in effect.
            Date sd = DateUtils2.parseDateWithFormat(psth.startDate, "MM/dd/yyyy");
            if (sd.after(d)) {
                foundSTAfter = true;
                break;
            }
            after_st_idx++;
        }

        if (foundSTAfter) {
            if (after_st_idx > 0) {
                return serviceHistory.get(after_st_idx - 1).serviceTypeId;
            } else {
                return serviceHistory.get(0).serviceTypeId;
            }
        }

        int last_idx = serviceHistory.size();
        if (last_idx > 0) {
            return serviceHistory.get(last_idx - 1).serviceTypeId;
        }

        return -1;
    }
}
