/*
 * Callback that receives the ErrorResult the user picked.
 */
package com.ixbetia.mobile.ui;

import com.ixbetia.mobile.error.ErrorResult;

public interface SelectionListener{
	public void onItemSelected(ErrorResult item);
}
