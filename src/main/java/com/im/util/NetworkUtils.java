package com.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.UUID;

/**
 * Network state through ConnectivityManager, this device's guid, and the RSA key pair kept in the
 * Android key store under an alias (the server encrypts to its public key, see SamlToken).
 */
public class NetworkUtils
{
    private static final String TAG = "NetworkUtils";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String PREF_DEVICE_GUID = "DeviceGuid";

    private static NetworkInfo getActiveNetworkInfo()
    {
        ConnectivityManager cm = (ConnectivityManager) AppBridge.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable()
    {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isOnline()
    {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isConnected()
    {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** For log lines: the active network's type and state, e.g. "WIFI CONNECTED", or "NO NETWORK". */
    public static String getNetworkStatus()
    {
        NetworkInfo info = getActiveNetworkInfo();
        return info == null ? "NO NETWORK" : info.getTypeName() + " " + info.getState();
    }

    /** Made once per installation and kept in the preferences. */
    public static String getDeviceGuid()
    {
        String guid = AppPreferences.getString2(PREF_DEVICE_GUID, "");
        if (TextUtils.isEmpty(guid))
        {
            guid = UUID.randomUUID().toString();
            AppPreferences.putString2(PREF_DEVICE_GUID, guid);
        }
        return guid;
    }

    /** The public key under alias, Base64 (X.509), made with its pair on first use; "" if the key store fails. */
    public static String getPublicKey(String alias)
    {
        try
        {
            KeyStore keyStore = getKeyStore(alias);
            PublicKey key = keyStore.getCertificate(alias).getPublicKey();
            return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "getPublicKey: " + e);
            return "";
        }
    }

    public static PrivateKey getPrivateKey(String alias)
    {
        try
        {
            return (PrivateKey) getKeyStore(alias).getKey(alias, null);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "getPrivateKey: " + e);
            return null;
        }
    }

    private static KeyStore getKeyStore(String alias) throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(alias))
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            generator.generateKeyPair();
        }
        return keyStore;
    }
}
