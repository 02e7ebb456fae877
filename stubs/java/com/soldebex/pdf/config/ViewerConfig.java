package com.soldebex.pdf.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PDF SDK's viewer settings, which a viewer builder carries. The stand-in viewer
 * has no settings, so it holds none.
 */
public class ViewerConfig implements Parcelable {

    public static final Creator<ViewerConfig> CREATOR = new Creator<ViewerConfig>() {
        @Override
        public ViewerConfig createFromParcel(Parcel in) {
            return new ViewerConfig();
        }

        @Override
        public ViewerConfig[] newArray(int size) {
            return new ViewerConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
