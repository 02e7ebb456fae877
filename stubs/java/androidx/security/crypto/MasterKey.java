package androidx.security.crypto;

import android.content.Context;

/**
 * Stand-in for androidx.security.crypto.MasterKey: the real one keeps its key in the Android key
 * store, which Robolectric lacks. Holds only the chosen key scheme.
 */
public final class MasterKey {

    public enum KeyScheme {
        AES256_GCM
    }

    private final KeyScheme keyScheme;

    private MasterKey(KeyScheme keyScheme) {
        this.keyScheme = keyScheme;
    }

    public static final class Builder {
        private KeyScheme keyScheme = KeyScheme.AES256_GCM;

        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            return new MasterKey(keyScheme);
        }
    }
}
