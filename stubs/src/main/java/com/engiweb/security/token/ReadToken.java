/* Stand-in for the product's token reader: checks a token of CryptoUtil and answers its parameters. */
package com.engiweb.security.token;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.utility.CryptoUtil;

import java.util.Map;

public class ReadToken {

	private final Map<String, String> parameters;

	public ReadToken(String token, boolean checkValidity, ILogger logger) throws AuthorizationException {
		if (token == null) {
			throw new AuthorizationException(15);
		}
		try {
			parameters = CryptoUtil.read(token, checkValidity);
		} catch (AuthorizationException e) {
			if (logger != null) {
				logger.warn("Token refused", e);
			}
			throw e;
		}
	}

	public String getUserParameter(String name) {
		return parameters.get(name);
	}
}
