/*
 * Stand-in for a group's identity provider (test/start support only, not part of the app): the
 * sign-in page that GetFedIdSettings names for a group that uses federated sign-in (data.xml's
 * GroupSettings; AuthRequestUrl signin/{group}). GET {root}signin/{group} is a form for user ID
 * and password; posted, it checks them against the group's users and answers a page that hands
 * the app's sign-in screen a token through the screen's script object
 * (SamlAuthentication.onPayload). The token is what SamlToken reads: a compact JWE (RSA1_5
 * content key, A256CBC-HS512) encrypted to the public key the device registered last
 * (RegisterDevicePublicKey), around a JWS (RS256) of the login (sub, password, group,
 * deviceregid) signed with this stand-in's own key, made at start. The app checks that signature
 * against the key in its code, so it refuses these tokens.
 */
package com.ixbetia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.ixbetia.stubserver.StubStore.esc;
import static com.ixbetia.stubserver.StubStore.kids;
import static com.ixbetia.stubserver.StubStore.text;

class SignInPage {
    private static final Base64.Encoder URL = Base64.getUrlEncoder().withoutPadding();

    private final StubStore st;
    private final KeyPair signingKey;
    private final SecureRandom random = new SecureRandom();

    private SignInPage(StubStore st) throws Exception {
        this.st = st;
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        signingKey = rsa.generateKeyPair();
    }

    /** Serves the sign-in pages under "/signin/" (called by StubServer). */
    static void register(HttpsServer http, StubServer server) throws Exception {
        http.createContext("/signin/", new SignInPage(server.store())::handle);
    }

    private void handle(HttpExchange ex) {
        String group = URLDecoder.decode(ex.getRequestURI().getPath().substring("/signin/".length()), StandardCharsets.UTF_8);
        int status = 200;
        try {
            String html;
            if (ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                synchronized (st) {
                    Element u = st.authenticate(group, form.get("user"), form.get("password"));
                    List<Element> keys = kids(st.section("DevicePublicKeys"), "DevicePublicKey");
                    if (u == null) {
                        html = form(group, text(st.section("Messages"), "InvalidLogin"));
                    } else if (keys.isEmpty()) {
                        status = 400;
                        html = "<html><body><p>No device key is registered.</p></body></html>";
                    } else {
                        html = "<html><body><p>Signed in as " + esc(text(u, "UserId")) + ".</p><script>SamlAuthentication.onPayload(\""
                                + token(u, keys.get(keys.size() - 1)) + "\");</script></body></html>";
                    }
                }
            } else {
                html = form(group, "");
            }
            StubServer.send(ex, status, "text/html; charset=utf-8", html);
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
        } finally {
            if (Boolean.getBoolean("stubserver.verbose")) System.err.println("StubServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    private static String form(String group, String message) {
        return "<html><body><h1>Sign in to " + esc(group) + "</h1><p>" + esc(message) + "</p><form method=\"post\">"
                + "<input name=\"user\" placeholder=\"User ID\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    /** The login of user u as a signed JWS, encrypted to the device's key (DevicePublicKey). */
    private String token(Element u, Element device) throws Exception {
        String claims = Json.write(Json.map("sub", text(u, "UserId"), "password", text(u, "Password"),
                "group", text(u, "GroupName"), "deviceregid", text(device, "DeviceGuid")));
        String signed = url("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + url(claims.getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(signingKey.getPrivate());
        signer.update(signed.getBytes(StandardCharsets.US_ASCII));
        String jws = signed + "." + url(signer.sign());

        String header = url("{\"alg\":\"RSA1_5\",\"enc\":\"A256CBC-HS512\",\"cty\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        byte[] cek = new byte[64], iv = new byte[16];
        random.nextBytes(cek);
        random.nextBytes(iv);
        PublicKey deviceKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(text(device, "PublicKey"))));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, deviceKey);
        byte[] encryptedKey = rsa.doFinal(cek);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cek, 32, 32, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = aes.doFinal(jws.getBytes(StandardCharsets.UTF_8));
        // the tag: HMAC-SHA512 of header, IV, ciphertext and the header's length in bits, first half
        byte[] aad = header.getBytes(StandardCharsets.US_ASCII);
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(cek, 0, 32, "HmacSHA512"));
        mac.update(aad);
        mac.update(iv);
        mac.update(cipherText);
        mac.update(ByteBuffer.allocate(8).putLong(aad.length * 8L).array());
        byte[] tag = Arrays.copyOf(mac.doFinal(), 32);
        return header + "." + url(encryptedKey) + "." + url(iv) + "." + url(cipherText) + "." + url(tag);
    }

    private static String url(byte[] bytes) {
        return URL.encodeToString(bytes);
    }
}
