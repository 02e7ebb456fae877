package com.im.util;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Phone numbers as the care team and chat screens show and dial them: formatted the US way
 * ("(555) 123-4567"), and valid when they are a dialable number once separators are taken out.
 */
public class PhoneUtils
{
    public static boolean isValidPhone(String phone)
    {
        return !TextUtils.isEmpty(phone) && PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(phone));
    }

    /** The number formatted, or as given when it can't be. */
    public static String formatPhone(String phone)
    {
        if (TextUtils.isEmpty(phone))
            return phone;
        String formatted = PhoneNumberUtils.formatNumber(phone, Locale.US.getCountry());
        return formatted != null ? formatted : phone;
    }
}
