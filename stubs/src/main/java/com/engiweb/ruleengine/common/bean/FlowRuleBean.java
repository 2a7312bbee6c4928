/* Stand-in for the product's application bean: a rule of a flow. */
package com.engiweb.ruleengine.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class FlowRuleBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}
}
