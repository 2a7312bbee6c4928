/* Stand-in for the audit module's entry: what happened, to what, by whom. */
package com.crossideas.audit.common.beans;

import com.crossideas.audit.common.enums.Entities;
import com.crossideas.audit.common.interfaces.AuditBeanUpdate;
import com.engiweb.pm.web.bean.AbstractBean;

import java.util.Map;

public abstract class AuditLogBean implements AuditBeanUpdate {

	private String text;

	@SuppressWarnings("rawtypes")
	public AuditLogBean populate(long event, Object who, String operationCode, String application, Entities targetType, AbstractBean target,
			Entities obj1Type, AbstractBean obj1, Entities obj2Type, AbstractBean obj2, Map additionalData) {
		text = getClass().getSimpleName() + " event=" + event + " who=" + who + " operation=" + operationCode + " application=" + application
				+ " target=" + targetType + ":" + id(target) + " obj1=" + obj1Type + ":" + id(obj1) + " obj2=" + obj2Type + ":" + id(obj2)
				+ " data=" + additionalData;
		return this;
	}

	private static Long id(AbstractBean bean) {
		return bean == null ? null : bean.getId();
	}

	@Override
	public String toString() {
		return text;
	}
}
