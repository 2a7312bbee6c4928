/* Stand-in for the product's application bean: a flow of the rule engine. */
package com.engiweb.ruleengine.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class FlowBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public Long getFlowContext_id() {
		return get("FLOWCONTEXT_ID");
	}

	public void setFlowContext_id(Long flowContext_id) {
		set("FLOWCONTEXT_ID", flowContext_id);
	}
}
