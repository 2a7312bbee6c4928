/* Stand-in for the audit module: writes each audit entry of an application to the log "audit.<application>". */
package com.crossideas.audit;

import com.crossideas.audit.common.beans.AuditLogBean;

import java.util.logging.Logger;

public class AuditLogger {

	private final Logger log;

	private AuditLogger(String application) {
		this.log = Logger.getLogger("audit." + application);
	}

	public static AuditLogger getAuditInstance(String application) {
		return new AuditLogger(application);
	}

	public void log(AuditLogBean audit) {
		log.info(audit.toString());
	}
}
