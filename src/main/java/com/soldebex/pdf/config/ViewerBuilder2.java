package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.controls.PdfViewCtrlTabFragment2;
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;
import com.soldebex.pdf.interfaces.builder.SkeletalFragmentBuilder;

import org.json.JSONObject;

/**
 * Use this class to configure the look and feel of the PDFViewCtrl widget, tool modes or internal settings.
 *
 * Note that it is not stable API and may change.
 * <p>
 * For example, to open a uri
 * <code><pre>
 * void launchViewer(Uri uri) {
 * 	  ViewerBuilder2 fragmentBuilder = ViewerBuilder2.create(uri, example_uri_ext)
 * 	  .setStartPage(1)
 * 	  .setConfig(ViewerConfig.getDefaultConfig());
 *
 * 	  Intent intent = new Intent(this, PdfViewCtrTabHostlFragmentActivity.class);
 * 	  intent.putExtras(fragmentBuilder.createBundle(this));
 * 	  startActivity(intent);
 * }
 * </pre></code>
 */
public class ViewerBuilder2 extends SkeletalFragmentBuilder {

    /**
     * Private so that instances come only from create or from the Parcelable CREATOR.
     */
    private ViewerBuilder2() {
    }

    /**
     * Creates a new ViewerBuilder which can be used to create a new instance of {@link PdfViewCtrlTabHostFragment2}
     *
     * @param fileUri       uri to be opened, null if your activity explicitly opens without a uri
     * @param fileExtension the extension of the uri, or the file name
     * @return the newly created builder
     */
    public static ViewerBuilder2 create(Uri fileUri, String fileExtension) {
        ViewerBuilder2 viewerBuilder = new ViewerBuilder2();
        // The impl field initializer runs before the constructor body, so impl is already a fresh
        // ViewerBuilderImpl here even though it is declared below this method.
        viewerBuilder.impl.setFile(fileUri, fileExtension);
        return viewerBuilder;
    }

    /**
     * The local implementation of this builder
     */
    private ViewerBuilderImpl impl = new ViewerBuilderImpl();

    /**
     * Set the start page to open the document to.
     *
     * @param startPageNumber starting page by default
     * @return the builder itself so that calls can be chained.
     */
    public ViewerBuilder2 setStartPage(int startPageNumber) {
        impl.setStartPage(startPageNumber);
        return this;
    }

    /**
     * Set the theme for this fragment
     *
     * @param theme the theme to use
     * @return the builder itself so that calls can be chained.
     */
    @SuppressWarnings("unused")
    public ViewerBuilder2 setTheme(int theme) {
        impl.setTheme(theme);
        return this;
    }

    /**
     * Set the configuration for this viewer
     *
     * @param config the configuration to use
     * @return the builder itself so that calls can be chained.
     */
    public ViewerBuilder2 setConfig(ViewerConfig config) {
        impl.setConfig(config);
        return this;
    }

    /**
     * Set the pages numbers to be opened in separate tabs.
     *
     * @param pageNumbers the pages to be opened
     * @return the builder itself so that calls can be chained.
     */
    @SuppressWarnings("unused")
    public ViewerBuilder2 setPageNumbers(int[] pageNumbers) {
        impl.setPageNumbers(pageNumbers);
        return this;
    }

    /**
     * Pass a json object as a custom option. The key is a predefined value in the Constant object and the
     * value is the actual value.
     *
     * @param customOptions values used to further configure the viewer with specific scenarios
     * @return the builder itself so that calls can be chained.
     */
    public ViewerBuilder2 setCustomOptions(JSONObject customOptions) {
        impl.setCustomOptions(customOptions);
        return this;
    }

    /**
     * Create the viewer from the provided settings
     *
     * @param context the context to use when creating the viewer
     * @return the newly created viewer
     */
    public PdfViewCtrlTabHostFragment2 createViewerFragment(Context context) {
        return impl.build(context);
    }


    // The Parcelable implementation is delegated to the inner implementation object

    // Given that we are round-trip Parcelable, we must also implement Creator
    public static final Parcelable.Creator<ViewerBuilder2> CREATOR = new Parcelable.Creator<ViewerBuilder2>() {
        @Override
        public ViewerBuilder2 createFromParcel(Parcel in) {
            // The Parcel constructor first gets a new impl from the field initializer, then
            // replaces it with the one read from the parcel.
            return new ViewerBuilder2(in);
        }

        @Override
        public ViewerBuilder2[] newArray(int size) {
            return new ViewerBuilder2[size];
        }
    };

    /**
     * Constructor used by the creator
     * @param in the parcel that contains the builder data
     */
    protected ViewerBuilder2(Parcel in) {
        // get implementation from parcel
        impl = in.readParcelable(ViewerBuilderImpl.class.getClassLoader());
    }

    /**
     * Binds the generic base builder to the tab host and tab fragment classes used by this
     * builder.
     */
    private static class ViewerBuilderImpl extends BaseViewerBuilderImpl<PdfViewCtrlTabHostFragment2, PdfViewCtrlTabFragment2> {

        /**
         * Empty constructor to create an empty builder
         */
        ViewerBuilderImpl() {
        }

        /**
         * Constructor used by the creator
         * @param in the parcel that contains the builder data
         */
        protected ViewerBuilderImpl(Parcel in) {
            super(in);
        }

        /**
         * Tab fragment class given to the generic base.
         */
        @Override
        protected Class<PdfViewCtrlTabFragment2> getTabFragmentClass() {
            return PdfViewCtrlTabFragment2.class;
        }

        /**
         * Tab host fragment class given to the generic base.
         */
        @Override
        protected Class<PdfViewCtrlTabHostFragment2> getTabHostFragmentClass() {
            return PdfViewCtrlTabHostFragment2.class;
        }

        /**
         * This object is its own builder, so the base works on the same state that the setters
         * change.
         */
        @Override
        protected BaseViewerBuilderImpl getBuilder() {
            return this;
        }


        // Given that we are round-trip Parcelable, we must also implement Creator
        public static final Parcelable.Creator<ViewerBuilderImpl> CREATOR = new Parcelable.Creator<ViewerBuilderImpl>() {
            // readParcelable needs this public static CREATOR on the class that was written, or
            // reading the parcel fails.
            @Override
            public ViewerBuilderImpl createFromParcel(Parcel in) {
                return new ViewerBuilderImpl(in);
            }

            @Override
            public ViewerBuilderImpl[] newArray(int size) {
                return new ViewerBuilderImpl[size];
            }
        };

    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        // no mask required
        return 0;
    }

    /**
     * Only impl is written. The Parcel constructor reads back exactly one Parcelable, so any field
     * added here must be read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write implementation to parcel
        dest.writeParcelable(this.impl, flags);
    }

    @Override
    public void checkArgs(Context context) {

    }

    /**
     * Two builders are equal when their impl objects are equal. Because getClass is compared, a
     * subclass instance is never equal to a ViewerBuilder2.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewerBuilder2 that = (ViewerBuilder2) o;

        return impl.equals(that.impl);
    }

    /**
     * Uses impl only, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Same result as createViewerFragment, typed as Fragment to match the base builder.
     */
    @Override
    public Fragment build(Context context) {
        return createViewerFragment(context);
    }

    @Override
    public Bundle createBundle(Context context) {
        return impl.createBundle(context);
    }
}
