/* Stand-in for the audit module's entry of this entity type. */
package com.crossideas.audit.common.beans;

public class EntitlementAuditBean extends AuditLogBean {
}
