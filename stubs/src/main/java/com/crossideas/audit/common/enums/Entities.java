/* Stand-in for the audit module's entity types. */
package com.crossideas.audit.common.enums;

public enum Entities {
	ACCOUNT, ASSIGNMENT, ENTITLEMENT
}
