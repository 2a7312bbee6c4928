/* Stand-in for the rule engine's flow types. */
package com.engiweb.ruleengine.backend.enumerations;

public enum FlowType {
	RUN
}
