package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for androidx.security.crypto.EncryptedSharedPreferences: without the Android key store
 * the named preferences file is returned as plain SharedPreferences (not encrypted).
 */
public final class EncryptedSharedPreferences {

    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }

    private EncryptedSharedPreferences() {
    }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme, PrefValueEncryptionScheme prefValueEncryptionScheme) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
