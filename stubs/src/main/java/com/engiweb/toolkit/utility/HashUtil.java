/* Stand-in for the product toolkit's HashUtil: the hex digest of a text. */
package com.engiweb.toolkit.utility;

import com.engiweb.logger.ILogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class HashUtil {

	private final ILogger logger;

	public HashUtil(ILogger logger) {
		this.logger = logger;
	}

	public String hash(String text, String algorithm) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			logger.error(e.getMessage());
			throw new IllegalArgumentException(e);
		}
	}
}
