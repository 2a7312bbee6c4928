/* Stand-in for the product's application bean: a property of a password configuration or policy. */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PropertyBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public String getValue() {
		return get("VALUE");
	}

	public void setValue(String value) {
		set("VALUE", value);
	}

	public String getDescription() {
		return get("DESCRIPTION");
	}

	public void setDescription(String description) {
		set("DESCRIPTION", description);
	}

	public String getPropertyKey_name() {
		return get("PROPERTYKEY_NAME");
	}

}
