/*
 * Holds numeric error codes: 2100 to 2118 cover decryption, signature and payload failures of
 * encrypted tokens, plus server and SSL errors, and 2130 covers device registration. It also
 * formats a code so it can be appended to a message.
 */
package com.im.data;

/**
 * Error code constants.
 */

public class ErrorCodes {

    /**
     * Returns a suffix with a leading space, such as " (Error Code: 2105)" for 2105, so it can be
     * appended directly; -1 adds nothing.
     */
    public static String describeErrorCode(int errorCode) {
        if (errorCode == -1) return "";
        return " (Error Code: " + errorCode + ")";
    }

    /**
     * Constant error codes
     */

    public static final int CEK_decryption_failed = 2100;
    public static final int Failed_to_encode_AAD_to_base_64 = 2101;
    public static final int Failed_to_get_AAD_length_bytes = 2102;
    public static final int Failed_to_compute_hash_of_HMAC = 2103;
    public static final int AES_decryption_failed = 2104;
    public static final int Authorization_Tags_are_not_equal = 2105;
    public static final int Failed_decrypting_JWT = 2106;
    public static final int Could_not_get_JWS_payload = 2107;
    public static final int Decrypted_JWT_was_NULL_while_verifying_the_signature = 2108;
    public static final int Decrypted_JWT_was_NULL_while_getting_JWS = 2109;
    public static final int Failed_parsing_the_JSON_payload = 2110;
    public static final int SAML_URL_is_NULL_or_empty = 2111;
    public static final int JWE_header_is_NULL = 2112;
    public static final int JWS_was_NULL = 2113;
    public static final int Failed_getting_JWS_payload = 2114;
    public static final int JWS_payload_was_empty = 2115;

    public static final int Server_error = 2116;
    public static final int Received_SSL_Error = 2117;
    public static final int Signature_not_verified_when_getting_JWS_payload = 2118;

    // Register User Device service
    public static final int Register_User_Device_Error = 2130;
}
