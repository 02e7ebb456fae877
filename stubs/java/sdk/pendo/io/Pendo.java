package sdk.pendo.io;

import android.app.Application;

/**
 * Stand-in for the Pendo in-app guides SDK: setup records nothing and contacts nothing.
 */
public final class Pendo {

    private Pendo() {
    }

    public static void setup(Application application, String appKey, Object options, Object callback) {
    }
}
