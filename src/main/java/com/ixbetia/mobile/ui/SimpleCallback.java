package com.ixbetia.mobile.ui;

/**
 * No-argument callback with no result, so it can be passed as a lambda.
 */
public interface SimpleCallback {
    /** Execute the callback. */
    void run();
}
