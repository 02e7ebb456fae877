/*
 * build() creates the host fragment by reflection through its no-argument constructor; a host
 * class without an accessible one ends in an IllegalStateException. It then fills the host's
 * arguments from createBundle, which reads the fields of getBuilder() rather than of this object.
 * writeToParcel and the Parcel constructor must keep the same field order, and the custom options
 * travel as a JSON string.
 */
package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the PDF SDK's generic viewer builder: the file to open (uri and extension), start
 * page, theme, settings, page numbers and custom options; build(context) makes the tab host
 * fragment H with createBundle(context) as its arguments, which also name the tab fragment class
 * T. Parcelable; equal when all settings are equal.
 */
public abstract class BaseViewerBuilderImpl<H extends Fragment, T extends Fragment> implements Parcelable {

    public static final String ARG_FILE_URI = "file_uri";
    public static final String ARG_FILE_EXTENSION = "file_extension";
    public static final String ARG_START_PAGE = "start_page";
    public static final String ARG_THEME = "theme";
    public static final String ARG_CONFIG = "config";
    public static final String ARG_PAGE_NUMBERS = "page_numbers";
    public static final String ARG_CUSTOM_OPTIONS = "custom_options";
    public static final String ARG_TAB_FRAGMENT_CLASS = "tab_fragment_class";

    private Uri fileUri;
    private String fileExtension;
    private int startPage;
    private int theme;
    private ViewerConfig config;
    private int[] pageNumbers;
    private String customOptions;

    public BaseViewerBuilderImpl() {
    }

    protected BaseViewerBuilderImpl(Parcel in) {
        fileUri = in.readParcelable(Uri.class.getClassLoader());
        fileExtension = in.readString();
        startPage = in.readInt();
        theme = in.readInt();
        config = in.readParcelable(ViewerConfig.class.getClassLoader());
        pageNumbers = in.createIntArray();
        customOptions = in.readString();
    }

    protected abstract Class<T> getTabFragmentClass();

    protected abstract Class<H> getTabHostFragmentClass();

    protected abstract BaseViewerBuilderImpl getBuilder();

    public void setFile(Uri fileUri, String fileExtension) {
        this.fileUri = fileUri;
        this.fileExtension = fileExtension;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setConfig(ViewerConfig config) {
        this.config = config;
    }

    public void setPageNumbers(int[] pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    public void setCustomOptions(JSONObject customOptions) {
        this.customOptions = customOptions == null ? null : customOptions.toString();
    }

    public H build(Context context) {
        H host;
        try {
            host = getTabHostFragmentClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the viewer", e);
        }
        host.setArguments(createBundle(context));
        return host;
    }

    public Bundle createBundle(Context context) {
        BaseViewerBuilderImpl<?, ?> b = getBuilder();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILE_URI, b.fileUri);
        args.putString(ARG_FILE_EXTENSION, b.fileExtension);
        args.putInt(ARG_START_PAGE, b.startPage);
        args.putInt(ARG_THEME, b.theme);
        args.putParcelable(ARG_CONFIG, b.config);
        args.putIntArray(ARG_PAGE_NUMBERS, b.pageNumbers);
        args.putString(ARG_CUSTOM_OPTIONS, b.customOptions);
        args.putString(ARG_TAB_FRAGMENT_CLASS, b.getTabFragmentClass().getName());
        return args;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fileUri, flags);
        dest.writeString(fileExtension);
        dest.writeInt(startPage);
        dest.writeInt(theme);
        dest.writeParcelable(config, flags);
        dest.writeIntArray(pageNumbers);
        dest.writeString(customOptions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseViewerBuilderImpl<?, ?> that = (BaseViewerBuilderImpl<?, ?>) o;
        return startPage == that.startPage && theme == that.theme
                && Objects.equals(fileUri, that.fileUri)
                && Objects.equals(fileExtension, that.fileExtension)
                && (config == null) == (that.config == null)
                && Arrays.equals(pageNumbers, that.pageNumbers)
                && Objects.equals(customOptions, that.customOptions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileUri, fileExtension, startPage, theme, Arrays.hashCode(pageNumbers), customOptions);
    }
}
