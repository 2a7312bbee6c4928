/* Stand-in for the product toolkit's Log: an ILogger over java.util.logging, one per application. */
package com.engiweb.toolkit.common;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	public static ILogger getLog(String dbUser, IdeasApplications application) {
		final Logger log = Logger.getLogger(application.getName());
		final String prefix = "[" + dbUser + "] ";
		return new ILogger() {
			public void debug(String message) {
				log.fine(prefix + message);
			}

			public void warn(String message, Throwable t) {
				log.log(Level.WARNING, prefix + message, t);
			}

			public void error(String message) {
				log.severe(prefix + message);
			}
		};
	}
}
