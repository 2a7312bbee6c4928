/* Stand-in for the rule engine: the rules of a named flow, for a context and a type, from its own tables FLOW and FLOW_RULE. */
package com.engiweb.ruleengine.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;

public class RuleDAONew extends DAO {

	public RuleDAONew(ILogger logger) {
		super(logger);
	}

	/** The rules (named as filter, when given) of the flow, in their order; at most paging's rows. */
	public BeanList<AbstractBean> findEntity(FlowRuleBean filter, FlowBean flow, FlowType type, Paging paging) throws BackendException {
		List<?> rows = cntSQL.cmdHome.getSession()
				.createNativeQuery("SELECT r.ID, r.NAME FROM FLOW_RULE r JOIN FLOW f ON f.ID = r.FLOW_ID"
						+ " WHERE f.NAME = :flow AND f.FLOW_CONTEXT_ID = :context AND r.FLOW_TYPE = :type"
						+ " ORDER BY r.RULE_ORDER")
				.setParameter("flow", flow.getName()).setParameter("context", flow.getFlowContext_id())
				.setParameter("type", type.name())
				.setMaxResults(paging.getRows()).list();
		BeanList<AbstractBean> result = new BeanList<AbstractBean>();
		for (Object row : rows) {
			FlowRuleBean rule = new FlowRuleBean();
			rule.setId(((Number) ((Object[]) row)[0]).longValue());
			rule.setName((String) ((Object[]) row)[1]);
			if (filter == null || rule.getName().equals(filter.getName())) {
				result.add(rule);
			}
		}
		return result;
	}
}
