package org.d.a;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the token library's Base64URL codec (obfuscated name org.d.a.b), used by SamlToken:
 * the URL-safe Base64 alphabet without padding, through java.util.Base64.
 */
public class b_2 {

	/** Decodes a Base64URL segment to bytes. */
	public byte[] b(String encoded) {
		return Base64.getUrlDecoder().decode(encoded);
	}

	/** Decodes a Base64URL segment to text in the given charset. */
	public String a(String encoded, String charset) {
		return new String(b(encoded), Charset.forName(charset));
	}

	/** Encodes text (UTF-8) as Base64URL. */
	public String c(String text) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
