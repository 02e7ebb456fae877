/*
 * Defines the directory MIME type for master coder items and their content URI, which is built by
 * appending PATH to the provider's base URI.
 */
package com.im.data.model.mastercoder;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public class MasterCoderItems {

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.master_coder_items";
	
	public static final String PATH = "master_coder";

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();
}
