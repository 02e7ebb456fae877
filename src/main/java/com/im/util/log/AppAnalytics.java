/*
 * Wraps Firebase Crashlytics logging and Google Analytics screen and event hits, and can replace
 * the default Firebase app with fixed options. A version name with exactly three dot-separated
 * parts counts as a release. initFirebase combines that with the environment's first five
 * characters to decide whether to swap the Firebase app. Page views are sent only when the user
 * configuration enables tracking, and logCrashMessage skips the debug environment and empty
 * messages.
 */
package com.im.util.log;

import java.util.Map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.im.util.NetworkUtils;
import com.im.util.GeneralUtils;
import com.im.data.AppBridge;
import com.im.data.UserSession;

public class AppAnalytics
{
    private static final String TAG                                     = "a";
    // Google Analytics Keys and Identifiers
    private static final String GOOGLE_ANALYTICS_TRACKING_ID            = "YOUR_GA_TRACKING_ID";

    public static void initFirebase(Context context, String environment)
    {
        // Environments of five characters or fewer are ignored, so substring(0, 5) below stays in
        // range.
        if (context == null || TextUtils.isEmpty(environment) || environment.length() <= 5) { return; }

        String environmentPrefix            = environment.substring(0, 5);

        boolean isRelease                   = AppAnalytics.isReleaseVersion();

        // Runs for every non-release build, and for release builds whose environment starts with
        // "test:" in any case. For example, version "2.1" always swaps the app, while "2.1.0" with
        // "chat:x" keeps the default.
        if (isRelease == false || (isRelease == true && environmentPrefix.equalsIgnoreCase("test:") == true))
        {
            // The current default app is deleted first, because initializeApp refuses to register
            // a second default app under the same name.
            FirebaseApp.getInstance().delete();
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setProjectId("sample-project")
                    .setApiKey("YOUR_API_KEY")
                    .setApplicationId("YOUR_APPLICATION_ID")
                    .setDatabaseUrl("https://sample-project.example")
                    .setGcmSenderId("YOUR_GCM_SENDER_ID")
                    .setStorageBucket("sample-project.example")
                    .build());
        }
    }


    public static boolean isReleaseVersion()
    {
        boolean isRelease           = false;
        String[] versionComponents  = null;

        try
        {
            String versionNumber    = AppBridge.getInstance().getPackageManager().getPackageInfo(AppBridge.getInstance().getPackageName(), 0).versionName;
            versionComponents       = versionNumber.split("\\.");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        if (versionComponents != null && versionComponents.length == 3)
        {
            isRelease = true;
        }

        return isRelease;
    }


    // Log a tagged message with the network status to Crashlytics
    public static void logTagged(String tag, String message)
    {
        // Unlike logCrashMessage, this writes in the debug environment and for empty messages too,
        // as "tag : network status : message".
        FirebaseCrashlytics.getInstance().log(tag + " : " + NetworkUtils.getNetworkStatus() + " : " + message);
    }


    // Log a message to Crashlytics
    public static void logCrashMessage(String message)
    {
        // Skip logging in the debug environment
        if (GeneralUtils.isDebugEnvironment() == true)
        {
            return;
        }

        if (message == null || message.length() <= 0) { return; }

        FirebaseCrashlytics.getInstance().log(message);
    }


    // Create a Google Analytics tracker
    public static Tracker createAnalyticsTracker(Context appContext)
    {
        // A new tracker is built on every call, so each screen view or event uses its own tracker.
        return GoogleAnalytics.getInstance(appContext).newTracker(GOOGLE_ANALYTICS_TRACKING_ID);
    }


    // Track a page view and log it to Crashlytics
    public static void trackPageView(Context appContext, String pageClass)
    {
        boolean trackingEnabled = UserSession.getUserConfiguration().IsFeatureTrackingEnabled;

        // Disabled
        if (trackingEnabled == false) { return; }

        sendScreenView(appContext, pageClass);

        // Goes through logCrashMessage, so in the debug environment the hit is still sent but
        // nothing reaches Crashlytics.
        logCrashMessage(pageClass + " - Page View");
    }

    public static void sendScreenView(Context appContext, String pageClass)
    {
        Tracker analyticsTracker = createAnalyticsTracker(appContext);
        analyticsTracker.setScreenName(pageClass);
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Send a Google Analytics event
    public static void sendEvent(Context appContext, String category, String action, String label)
    {
        Tracker                     analyticsTracker    = createAnalyticsTracker(appContext);
        HitBuilders.EventBuilder    eventBuilder        = new HitBuilders.EventBuilder();
        Map<String, String>         builtEvent;

        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);
        eventBuilder.setLabel(label);

        builtEvent = eventBuilder.build();
        analyticsTracker.send(builtEvent);
    }
}
