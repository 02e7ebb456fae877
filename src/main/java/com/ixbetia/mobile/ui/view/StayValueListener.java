/*
 * Callback with two hooks, one receiving changed text and one receiving a changed integer.
 */
package com.ixbetia.mobile.ui.view;

public interface StayValueListener {

    void onTextChanged(String text);

    void onNumberChanged(int number);

}
