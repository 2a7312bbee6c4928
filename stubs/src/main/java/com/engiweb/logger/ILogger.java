/* Stand-in for the product toolkit's logger interface: the calls the project makes. */
package com.engiweb.logger;

public interface ILogger {

	void debug(String message);

	void warn(String message, Throwable t);

	void error(String message);
}
