package org.d.g;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * Stand-in for the token library's JWS object (obfuscated name org.d.g.e), used by SamlToken: a
 * compact JWS (header.payload.signature) whose RSA signature (RS256/384/512, from the header's
 * "alg") is checked against a public key with java.security.Signature.
 */
public class e {

	private String header;
	private String payload;
	private byte[] signature;
	private String signingInput;
	private PublicKey key;

	/** Parses the compact serialization. */
	public void d(String compact) {
		String[] parts = compact.trim().split("\\.", -1);
		if (parts.length != 3)
			throw new IllegalArgumentException("Not a compact JWS: " + parts.length + " parts");
		Base64.Decoder decoder = Base64.getUrlDecoder();
		header = new String(decoder.decode(parts[0]), StandardCharsets.UTF_8);
		payload = new String(decoder.decode(parts[1]), StandardCharsets.UTF_8);
		signature = decoder.decode(parts[2]);
		signingInput = parts[0] + "." + parts[1];
	}

	/** Sets the key that b() verifies with. */
	public void a(PublicKey publicKey) {
		key = publicKey;
	}

	/** True when the signature verifies with the key set through a(PublicKey). */
	public boolean b() throws Exception {
		String alg = new JSONObject(header).getString("alg");
		String algorithm;
		switch (alg) {
			case "RS256": algorithm = "SHA256withRSA"; break;
			case "RS384": algorithm = "SHA384withRSA"; break;
			case "RS512": algorithm = "SHA512withRSA"; break;
			default: return false;
		}
		Signature verifier = Signature.getInstance(algorithm);
		verifier.initVerify(key);
		verifier.update(signingInput.getBytes(StandardCharsets.US_ASCII));
		return verifier.verify(signature);
	}

	/** The payload as text. */
	public String e() {
		return payload;
	}
}
