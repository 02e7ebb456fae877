package com.im.data;

import android.text.TextUtils;

/**
 * The signed-in user's MasterCoder settings, copied from the user configuration at login.
 * masterCoder is "Off", "On Demand", "Prompt" or a percentage of bills (100, 80, 60, 40, 20, 0)
 * that require MasterCoder; masterCoderDocumentStanding names the documentation guideline.
 */
public class MasterCoderSettings {

    public static String masterCoder = "Off";
    public static String masterCoderDocumentStanding = "";
    /**
     * The guideline label shown on the MasterCoder screen.
     */
    public static String masterCoderGuidline = "";

    /**
     * For the percentage modes: 1 where a bill in a run of ten requires MasterCoder, 0 where it does
     * not; requiredArrayIndex picks the entry for the current bill.
     */
    public static int[] requiredArray80 = {1, 1, 1, 1, 0, 1, 1, 1, 1, 0};
    public static int[] requiredArray60 = {1, 1, 0, 1, 0, 1, 1, 0, 1, 0};
    public static int[] requiredArray40 = {1, 0, 1, 0, 0, 1, 0, 1, 0, 0};
    public static int[] requiredArray20 = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0};
    public static int requiredArrayIndex = 0;

    public static boolean isMasterCoderOn() {
        return !TextUtils.isEmpty(masterCoder) && !masterCoder.equalsIgnoreCase("off");
    }

    public static boolean isGuidelineSet() {
        return !TextUtils.isEmpty(masterCoderDocumentStanding);
    }

    /**
     * True when the documentation guideline is the multi-system exam one.
     */
    public static boolean isMultiSystemGuideline() {
        return masterCoderDocumentStanding != null && masterCoderDocumentStanding.toLowerCase().contains("multi");
    }
}
