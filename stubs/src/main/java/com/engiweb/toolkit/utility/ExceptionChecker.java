/*
 * Stand-in for the product toolkit's ExceptionChecker: logs the error and rolls the DAO's work
 * back; a BackendException goes on as it is, any other returns to the caller.
 */
package com.engiweb.toolkit.utility;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.toolkit.common.BackendException;

public class ExceptionChecker {

	public static void check(Exception ex, DAO dao, ILogger logger) throws BackendException {
		logger.warn(ex.getMessage(), ex);
		dao.rollback(true);
		if (ex instanceof BackendException) {
			throw (BackendException) ex;
		}
	}
}
