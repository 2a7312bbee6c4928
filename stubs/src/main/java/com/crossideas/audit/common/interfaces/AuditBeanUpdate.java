/* Stand-in for the audit module's interface of the beans an audit entry is filled into. */
package com.crossideas.audit.common.interfaces;

import com.crossideas.audit.common.beans.AuditLogBean;
import com.crossideas.audit.common.enums.Entities;
import com.engiweb.pm.web.bean.AbstractBean;

import java.util.Map;

public interface AuditBeanUpdate {

	@SuppressWarnings("rawtypes")
	AuditLogBean populate(long event, Object who, String operationCode, String application, Entities targetType, AbstractBean target,
			Entities obj1Type, AbstractBean obj1, Entities obj2Type, AbstractBean obj2, Map additionalData);
}
