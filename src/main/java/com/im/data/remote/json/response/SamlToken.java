/*
 * Decrypts a five-part JWE token and checks the signed JWT inside it. Segments A to E hold, in
 * order, the header, the RSA-encrypted content key (CEK), the IV, the AES ciphertext and the
 * authentication tag, and each is base64url-decoded again whenever it is read. The CEK is
 * RSA-decrypted once and cached. Its first 32 bytes key an HMAC-SHA512 over header, IV, ciphertext
 * and header bit length, and the cut-down result must match the tag before its last 32 bytes
 * AES-CBC-decrypt the ciphertext. verifySignature then checks the decrypted JWS with an RSA public
 * key and requires a JSON payload, and the first failure along the way is kept as the error code.
 */
package com.im.data.remote.json.response;

import android.util.Base64;
import android.util.Log;

import com.im.data.ErrorCodes;
import com.im.data.remote.json.Parse;
import com.im.util.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jose4j.base64url.Base64Url;
import org.jose4j.jws.JsonWebSignature;
import org.json.JSONObject;

public class SamlToken {

    /**
     * Base64url text of the five JWE parts in order: A header, B encrypted CEK, C IV, D
     * ciphertext, E tag. Every getter decodes them again on each call, so they must not change
     * while a verification runs.
     */
    public String tokenSegmentA;
    public String tokenSegmentB;
    public String tokenSegmentC;
    public String tokenSegmentD;
    public String tokenSegmentE;

    /**
     * The constant string used to create the X509 certificate.
     */
    public static String IMCertificate = "MIIFJjCCBA6gAwIBAgIQCxINqlaeDhwqv6I1rvI7UDANBgkqhkiG9w0BAQsFADByMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMTEwLwYDVQQDEyhEaWdpQ2VydCBTSEEyIEFzc3VyZWQgSUQgQ29kZSBTaWduaW5nIENBMB4XDTE1MDczMTAwMDAwMFoXDTE4MDgwODEyMDAwMFowbTELMAkGA1UEBhMCVVMxEDAOBgNVBAgTB0dlb3JnaWExEDAOBgNVBAcTB0F0bGFudGExHDAaBgNVBAoTE0luZ2VuaW91cyBNZWQsIEluYy4xHDAaBgNVBAMTE0luZ2VuaW91cyBNZWQsIEluYy4wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCeqsv04VaF4TQUbphwANPAPLn/5bmRM/oV2qDrPhse2mmnwFvT/U5lEUYM+Q5H6YNuvBruxUEJimEULPSl0XyDxk0iD/OWIIhF0KYYJ4AT96VJqKa3OyFeq3rKLnGpeW1PaQW4/Q3CMuknM1lCagmWmlzStGEivP1AqDd1f+mmI070Nsf6AIAUjRxj99DcY4YB5uFi5gtVFraaBbFv2G831w5tBR91/oOlyD3wvFf7Q/ujoqjIUkSSwyj2NjkY7bT0L28FKVBt/HyEJUj7QfyOO2p/7ikA27Ga+8bNKw3BkITKK28jxzChqEOdj2aj1ddpSdm4TThvV0gtJJWrTz0FAgMBAAGjggG7MIIBtzAfBgNVHSMEGDAWgBRaxLl7KgqjpepxA8Bg+S32ZXUOWDAdBgNVHQ4EFgQUQU5iDbw8FmGZGqS2R7Zsuw8n30AwDgYDVR0PAQH/BAQDAgeAMBMGA1UdJQQMMAoGCCsGAQUFBwMDMHcGA1UdHwRwMG4wNaAzoDGGL2h0dHA6Ly9jcmwzLmRpZ2ljZXJ0LmNvbS9zaGEyLWFzc3VyZWQtY3MtZzEuY3JsMDWgM6Axhi9odHRwOi8vY3JsNC5kaWdpY2VydC5jb20vc2hhMi1hc3N1cmVkLWNzLWcxLmNybDBCBgNVHSAEOzA5MDcGCWCGSAGG/WwDATAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMIGEBggrBgEFBQcBAQR4MHYwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmRpZ2ljZXJ0LmNvbTBOBggrBgEFBQcwAoZCaHR0cDovL2NhY2VydHMuZGlnaWNlcnQuY29tL0RpZ2lDZXJ0U0hBMkFzc3VyZWRJRENvZGVTaWduaW5nQ0EuY3J0MAwGA1UdEwEB/wQCMAAwDQYJKoZIhvcNAQELBQADggEBAEL8/vuUIWnMlZlVYh74ElK2SCcT0ubCh+eYGsepbgxtCs40lfe22WdxLIVpIGd+2njo0OkyGV7m49RtjhfIylWHy3PvgRKbrT143ubncYnrkozcujO6ctb41rD2WnYqhjlqtKtWl9vKoJ/IeB94+5SYZ20rGviSHfzqiR7E/XI0uHrM5ygf+1mV+ZYlLtAcNtEDXdZlrcyo0dfwvuZT6VqdzTXtvB0i4COej4hDhgwPrf4Fo4E/HvZ9xY5xJfOaZ2DxzoutN9r47D0zSLsuwH7dtAunuAVVYRv8sFler/+ABoX9DmVZBqgtNNFoXp1mq0LrA5trs5BaJkaSQfpG8OI=";
    /**
     * Base64 DER public key (SubjectPublicKeyInfo form, read through X509EncodedKeySpec) used when
     * useNewCertificate is true. It is decoded again each time a JWS is built.
     */
    public static String newIMPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAujTYpwcMhEc/fRU9cYSjrsQV2agcqRkkOUYsfwVdgkDyL80pupuCIf4MhNEGKrvHJ0fTLmMttgTTYDCEIJtCy0jOyF72YmTWu0JIV/A+c8oemWVrNuBiAdFZAsd69Pj0IoH3e6CmUkoTD65NQl1AKAnswAKAOTwnzUT4MiTvHaqu2D1u5kC9CxhQoH34fUn0y6Xtr3pBpB9LKyjuCiCSsA8+3t1KBPbism74s+oNqneviRIGDNn7/DNggeCFu36ksy35D6/w4AMWxB5aRQOYaGbnStzTVCtwOe5vremtCvxVQ3G/XuH+CRv6IurQi7b9DdYyuAxuEyoAw1J0UbmacQIDAQAB";

    /**
     * -1 means no failure has been recorded yet; see setErrorCode.
     */
    private int errorCode = -1;
    /**
     * Byte count taken from each end of the CEK for the HMAC and AES keys, and also the length the
     * HMAC output is cut to before it is compared with the tag.
     */
    private int keySize = 32;
    /**
     * Cached RSA result. It stays null until a decryption succeeds, so a failed attempt is retried
     * on the next call.
     */
    private byte[] decryptedCek = null;

    private Base64Url base64url = new Base64Url();
    /**
     * Chooses the embedded public key (true) or the certificate's key (false). verifySignature
     * overwrites it, and getJWS reads the last value, which is true before any call.
     */
    private boolean useNewCertificate = true;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only the first error is kept, because later calls are ignored once the code is no longer -1.
     * For example, a CEK failure is not overwritten by the HMAC and tag failures it then causes.
     */
    public void setErrorCode(int errorCode) {
        if (this.errorCode == -1) {
            this.errorCode = errorCode;
        }
    }

    private byte[] getJweHeaderBytes() {
        byte[] bytes = base64url.base64UrlDecode(tokenSegmentA);
        return bytes;
    }

    private byte[] getJweEncryptedCekBytes() {
        byte[] bytes = base64url.base64UrlDecode(tokenSegmentB);
        return bytes;
    }

    private byte[] getJweInitializationVectorBytes() {
        byte[] bytes = base64url.base64UrlDecode(tokenSegmentC);
        return bytes;
    }

    private int getInitializationVectorLength() {
        return getJweInitializationVectorBytes().length;
    }

    private byte[] getJweCipherBytes() {
        byte[] bytes = base64url.base64UrlDecode(tokenSegmentD);
        return bytes;
    }

    private int getCipherLength() {
        return getJweCipherBytes().length;
    }

    private byte[] getJweAuthenticationTagBytes() {
        byte[] bytes = base64url.base64UrlDecode(tokenSegmentE);
        return bytes;
    }

    /**
     * The header segment decoded as UTF-8 JSON text.
     */
    private String getJsonJweHeader() {
        String jweHeader = base64url.base64UrlDecodeToString(tokenSegmentA, "UTF-8");
        return jweHeader;
    }

    public JweHeader getJweHeader() {
        return Parse.jsonStringToGenericType(getJsonJweHeader(), JweHeader.class);
    }

    /**
     * Re-encodes the decoded header text as base64url and returns that string's bytes in the
     * platform default charset.
     */
    private byte[] getJsonJweHeaderBytes() {
        return base64url.base64UrlEncodeUtf8ByteRepresentation(getJsonJweHeader()).getBytes();
    }

    //RSA decryption
    private byte[] getDecryptedCEK() {
        // The private key is looked up by NetworkUtils under the name im_keys. Any exception,
        // including a missing key, is caught and leaves the cache null.
        if (decryptedCek == null) {
            try {
                // Decrypt the cek
                PrivateKey imPrivateKey = NetworkUtils.getPrivateKey("im_keys");
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, imPrivateKey);
                // PKCS#1 v1.5 unwrapping of segment B. The length of the result decides how the
                // key is split below.
                decryptedCek = cipher.doFinal(getJweEncryptedCekBytes());
            } catch (Exception e) {
                System.out.println("RSA decryption error: " + e.toString());
                setErrorCode(ErrorCodes.CEK_decryption_failed);
            }
        }

        return decryptedCek;
    }

    private byte[] getAAD() {
        // The AAD is the header re-encoded as unpadded URL-safe base64 in ASCII, so it matches
        // segment A when that segment was sent in this same unpadded form. If encoding fails, the
        // raw decoded header bytes are returned instead.
        byte[] bytes = getJweHeaderBytes();
        try {
            // encode added data using the octet set
            bytes = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            setErrorCode(ErrorCodes.Failed_to_encode_AAD_to_base_64);
        }
        return bytes;
    }

    private int getAADLength() {
        return getAAD().length;
    }

    private int getComputedLengthOfDecryptedCek() {
        // Key size in bits; for example, a 64-byte CEK gives 512.
        return getDecryptedCEK().length * 8;
    }

    private byte[] getHmacKey() {
        // The HMAC key is the first keySize bytes, so a 64-byte CEK gives bytes 0-31. A CEK
        // shorter than 32 bytes is padded with zeros by copyOfRange, and a null CEK throws
        // NullPointerException.
        return Arrays.copyOfRange(getDecryptedCEK(), 0, keySize);
    }

    private byte[] getAesKey() {
        // Reads the field directly, so getDecryptedCEK must have run first. getDecryptedCipher
        // ensures this, because its tag check calls getHmacKey earlier. A 64-byte CEK gives bytes
        // 32-63. A CEK shorter than keySize gives a negative start, and copyOfRange throws.
        return Arrays.copyOfRange(decryptedCek, decryptedCek.length - keySize, decryptedCek.length);
    }

    private byte[] getAADLengthBytes() {
        // Returns the AAD length in bits as a 64 bit big endian representation
        long lengthInBits = getAAD().length * 8;

        ByteArrayOutputStream aadLengthOut = new ByteArrayOutputStream();
        DataOutputStream aadLengthDOS = new DataOutputStream(aadLengthOut);
        try {
            aadLengthDOS.writeLong(lengthInBits);
            aadLengthDOS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return aadLengthOut.toByteArray();
    }

    private int getAadLengthBytesLength() {
        return getAADLengthBytes().length;
    }

    private byte[] getComputedHmacInput() {
        // Compute an HMAC input (i.e. AAD + IV + ciphertext + AAD length)
        int hmacInputLength = getAADLength() + getInitializationVectorLength() + getCipherLength() + getAadLengthBytesLength();
        // For example, a 40-byte AAD, a 16-byte IV and a 48-byte ciphertext give 40 + 16 + 48 + 8
        // = 112 bytes.
        byte[] hmacInput = new byte[hmacInputLength];

        // destinationIndex moves forward by each part's length, so the four parts sit back to back
        // with no gaps and fill the array exactly.
        int destinationIndex = 0;
        System.arraycopy(getAAD(), 0, hmacInput, destinationIndex, getAADLength());
        destinationIndex += getAADLength();
        System.arraycopy(getJweInitializationVectorBytes(), 0, hmacInput, destinationIndex, getInitializationVectorLength());
        destinationIndex += getInitializationVectorLength();
        System.arraycopy(getJweCipherBytes(), 0, hmacInput, destinationIndex, getCipherLength());
        destinationIndex += getCipherLength();
        System.arraycopy(getAADLengthBytes(), 0, hmacInput, destinationIndex, getAadLengthBytesLength());
        return hmacInput;
    }

    private byte[] getExpectedAuthorizationTag() {
        byte[] expectedAuthTag = null;

        //Compute the HMAC value
        try {
            Mac sha512_HMAC = Mac.getInstance("HmacSHA512");
            SecretKeySpec secret_key = new SecretKeySpec(getHmacKey(), "HmacSHA512");
            sha512_HMAC.init(secret_key);
            // HMAC-SHA512 produces 64 bytes.
            byte[] hash = sha512_HMAC.doFinal(getComputedHmacInput());

            // Only the first keySize (32) of the 64 bytes form the tag that is compared with
            // segment E.
            expectedAuthTag = Arrays.copyOfRange(hash, 0, keySize);

            System.out.println("hash: " + hash.toString());
            System.out.println("expectedAuthTag: " + expectedAuthTag.toString());
            System.out.println("authenticationTag: " + getJweAuthenticationTagBytes().toString());
        } catch (Exception exception) {
            System.out.println("Error");
            setErrorCode(ErrorCodes.Failed_to_compute_hash_of_HMAC);
        }

        return expectedAuthTag;
    }

    private boolean areAuthorizationTagsEqual() {
        // Compares the arrays element by element. A null expected tag never equals a non-null tag
        // from segment E, so AES decryption is then skipped.
        boolean equal = Arrays.equals(getExpectedAuthorizationTag(), getJweAuthenticationTagBytes());
        System.out.println("compare: " + equal);
        return equal;
    }


    private byte[] getDecryptedCipher() {
        byte[] decrypted = null;
        // AES runs only after the tag matches, so a changed header, IV or ciphertext is rejected
        // before the cipher is used.
        if (areAuthorizationTagsEqual()) {
            // AES decrypt the ciphertext using the cmk
            try {
                Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The IV comes from segment C. PKCS5Padding removes the block padding, so the
                // plaintext is shorter than segment D.
                IvParameterSpec ivSpec = new IvParameterSpec(getJweInitializationVectorBytes());
                aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getAesKey(), "AES"), ivSpec);
                decrypted = aesCipher.doFinal(getJweCipherBytes());
                System.out.println("Decrypted: " + decrypted.toString());
            } catch (Exception e) {
                System.out.println("AES decryption error: " + e.toString());
                setErrorCode(ErrorCodes.AES_decryption_failed);
            }
        } else {
            setErrorCode(ErrorCodes.Authorization_Tags_are_not_equal);
        }

        return decrypted;
    }

    //Get decrypted JWT
    private String getDecryptedJwt() {
        // Returns null whenever any earlier step failed, and the error code then tells which step
        // failed first.
        String decryptedJwt = null;
        try {
            byte[] decryptedCipher = getDecryptedCipher();
            if (decryptedCipher != null) {
                // The plaintext is expected to be a JWS compact serialization.
                decryptedJwt = new String(decryptedCipher, "UTF8");
                System.out.println("Decrypted JWT received");
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("Decrypted JWT error: " + e.toString());
            setErrorCode(ErrorCodes.Failed_decrypting_JWT);
        }

        return decryptedJwt;
    }

    /**
     * Verify the signature.  Then call canParsePayload().
     *
     * @return true if the signature is valid and the payload can be parsed
     * @throws Exception
     */
    public boolean verifySignature(boolean useNewCertificate) throws Exception {
        // Decryption runs before the flag is stored, because the flag only affects which public
        // key is chosen below.
        String decryptedJwt = getDecryptedJwt();
        this.useNewCertificate = useNewCertificate;

        if (decryptedJwt != null) {
            boolean validJws = false;

            JsonWebSignature jws;

            jws = new JsonWebSignature();
            jws.setCompactSerialization(decryptedJwt);
            PublicKey publicKey;
            if (useNewCertificate) {
                byte[] publicKeyBytes = Base64.decode(newIMPublicKey, Base64.DEFAULT);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
                // Builds the RSA key from the embedded DER bytes. An invalid key spec throws here
                // and leaves the method.
                publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            } else {
                X509Certificate cert = getX509Certificate();
                publicKey = cert.getPublicKey();
            }
            jws.setKey(publicKey);

            // Verify the signature of the JWS token
            validJws = jws.verifySignature();
            System.out.println("JWS Signature is valid: " + validJws);

            // Can we read the payload?
            String payload;
            // The payload failure is recorded before rethrowing only on the embedded-key path. On
            // the certificate path the exception leaves with no code set.
            if (useNewCertificate) {
                try {
                    payload = jws.getUnverifiedPayload();
                } catch (Exception e) {
                    setErrorCode(ErrorCodes.Could_not_get_JWS_payload);
                    throw e;
                }
            } else {
                payload = jws.getUnverifiedPayload();
            }
            // The payload is parsed even when the signature check failed. A true result needs both
            // a valid signature and a JSON object payload.
            return (canParsePayload(payload) && validJws);
        } else {
            setErrorCode(ErrorCodes.Decrypted_JWT_was_NULL_while_verifying_the_signature);
            return false;
        }
    }

    /**
     * Repeats the tag check and AES decryption, reusing the cached CEK, and builds the JWS with
     * the key choice from the last verifySignature call. It does not verify the signature and
     * returns null when decryption failed.
     */
    public JsonWebSignature getJWS() throws Exception {
        JsonWebSignature jws = null;
        String decryptedJwt = getDecryptedJwt();

        if (decryptedJwt != null) {
            jws = new JsonWebSignature();
            jws.setCompactSerialization(decryptedJwt);
            PublicKey publicKey;
            if (useNewCertificate) {
                byte[] publicKeyBytes = Base64.decode(newIMPublicKey, Base64.DEFAULT);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
                publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            } else {
                X509Certificate cert = getX509Certificate();
                publicKey = cert.getPublicKey();
            }
            jws.setKey(publicKey);
            return jws;
        } else {
            setErrorCode(ErrorCodes.Decrypted_JWT_was_NULL_while_getting_JWS);
        }

        return jws;
    }

    /**
     * Can we parse the JWS payload?  This will tell us if it has a valid json body.
     *
     * @param payload
     * @return true if the payload can be parsed as a json body.
     */
    private boolean canParsePayload(String payload) {
        boolean canParse = false;
        try {
            // Only whether construction succeeds matters. Text that is not a JSON object, or a
            // null payload, throws and records the parse error.
            JSONObject json = new JSONObject(payload);
            canParse = true;
        } catch (Exception e) {
            Log.e("Parse Json Payload", "Failed with error : " + e.getMessage());
            setErrorCode(ErrorCodes.Failed_parsing_the_JSON_payload);
        }

        return canParse;
    }

    /**
     * Parses the embedded base64 DER certificate on each call, and the caller takes only its
     * public key.
     */
    private static X509Certificate getX509Certificate() throws CertificateException {

        // Read the x509certificate
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        byte[] certBytes = Base64.decode(IMCertificate, Base64.DEFAULT);

        X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certBytes));

        return cert;
    }

}
