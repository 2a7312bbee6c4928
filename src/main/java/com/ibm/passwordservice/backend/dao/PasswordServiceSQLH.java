/*
 * Data-access object for password-service beans. The constructor sets a PasswordConverterImpl, and
 * each operation converts AbstractBeans to persistence beans before running the inherited DAO
 * helpers or cntSQL.cmdHome. Results are converted back to AbstractBeans. It also stores the
 * current operation code in a temporary table and writes audit entries for entitlement, assignment
 * and account events. The overridden transaction and check methods delegate to the superclass.
 */
package com.ibm.passwordservice.backend.dao;

import com.crossideas.audit.AuditLogger;
import com.crossideas.audit.common.beans.AccountAuditBean;
import com.crossideas.audit.common.beans.AssignmentAuditBean;
import com.crossideas.audit.common.beans.AuditLogBean;
import com.crossideas.audit.common.beans.EntitlementAuditBean;
import com.crossideas.audit.common.enums.Entities;
import com.crossideas.audit.common.interfaces.AuditBeanUpdate;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.passwordservice.backend.hbean.TmpCodOperation;
import com.ibm.passwordservice.backend.util.converter.PasswordConverterImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PasswordServiceSQLH<T extends AbstractBean> extends DAO {

	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5725-T18\n"
			+ "(C)Copyright Examplesoft 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	/**
	 * A static cache keyed by database user and shared by all instances. removePwdCfgCntPM drops
	 * the entry for this connection's user.
	 */
	private static Hashtable<String, HashMap<String, String>> pwdCfgCntPM = new Hashtable<String, HashMap<String, String>>();

	protected HashSet<Long> loopCheck = new HashSet<Long>();

	public PasswordServiceSQLH(ILogger logger) {
		super(logger);
		converter = new PasswordConverterImpl(logger);
	}

	@Override
	public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne, ABConverter converter) throws BackendException {
		return super.checkAB(bean, atLeastOne, converter);
	}

	@Override
	public void closeConnection() throws BackendException {
		super.closeConnection();
	}

	@Override
	public void commit() throws DBMSException {
		super.commit();
	}

	@Override
	public void rollback(boolean closeConn) {
		super.rollback(closeConn);
	}

	/**
	 * A null or empty code is ignored. All TmpCodOperation rows are deleted first so that only the
	 * new code remains. flush writes the row at once, and evict detaches it from the session. Any
	 * exception is logged as a warning and swallowed, in which case cod_operation is left
	 * unchanged.
	 */
	public void setCodOperation(String cod_oper) {
		try {
			if (cod_oper == null || cod_oper.equals("")) {
				return;
			}
			// delete all temp rows first
			cntSQL.cmdHome.deleteByCriteria(new TmpCodOperation());
			// insert codoperation
			TmpCodOperation tmpCodOper = new TmpCodOperation();
			tmpCodOper.setCode(cod_oper);
			cntSQL.cmdHome.getSession().save(tmpCodOper);
			cntSQL.cmdHome.getSession().flush();
			cntSQL.cmdHome.getSession().evict(tmpCodOper);

			cntSQL.cod_operation = cod_oper;
		} catch (Exception e) {
			getLogger().warn(e.getMessage(), e);
		}
	}

	@Override
	public void setDAO(DAO dao) {
		super.setDAO(dao);
		// After taking over another DAO's connection, this writes that connection's operation code
		// to the temporary table again.
		setCodOperation(cntSQL.cod_operation);
	}

	protected void removePwdCfgCntPM() {
		pwdCfgCntPM.remove(cntSQL.dbUser);
	}

	public String getRealmDB() {
		return cntSQL.dbUser;
	}

	public String getLastModUser() {
		getLogger().debug("REALM DB: " + cntSQL.dbUser);
		return cntSQL.lastModUser;
	}

	/**
	 * "1" maps to true. Other values go through Boolean parsing, which gives true only for "true"
	 * in any letter case. null gives false.
	 */
	protected boolean stringToBoolean(String value) {
		if (value == null) {
			return false;
		} else if (value.equalsIgnoreCase("1")) {
			return true;
		} else {
			return new Boolean(value);
		}
	}

	/**
	 * Converts the bean to a search criteria bean, runs the paged search and converts the rows
	 * back.
	 */
	public BeanList<AbstractBean> findAB(AbstractBean bean, Paging paging) throws BackendException {
		getLogger().debug("START ");
		Bean hBean = converter.AB2HB(bean);
		List<?> list = findHB(hBean, paging);
		BeanList<AbstractBean> bl = converter.list2BeanList(list);
		getLogger().debug("STOP ");
		return bl;
	}

	public void deleteAB(AbstractBean bean) throws BackendException {
		Bean b = converter.AB2HB(bean);
		// checkID is called with atLeastOne false to resolve the bean against the store before it
		// is deleted.
		b = cntSQL.cmdHome.checkID(b, false);
		deleteHB(b);
	}

	public AbstractBean insertAB(AbstractBean bean) throws BackendException {
		Bean hBean = converter.AB2HB(bean);
		AbstractBean retAB = converter.HB2AB(insertHB(hBean));
		return retAB;
	}

	/**
	 * @deprecated Use {@link #insertBL(BeanList)} instead; the merge flag is
	 *             ignored.
	 */
	@Deprecated
	public BeanList<AbstractBean> insertBL(BeanList<AbstractBean> bl, boolean merge) throws BackendException {
		return insertBL(bl);
	}

	/**
	 * Inserts the beans one at a time through insertAB and returns the results in input order. An
	 * exception stops the loop after the earlier inserts have already run.
	 */
	public BeanList<AbstractBean> insertBL(BeanList<AbstractBean> bl) throws BackendException {
		Iterator<?> it = bl.iterator();

		BeanList<AbstractBean> blRes = new BeanList<AbstractBean>();

		while (it.hasNext()) {
			AbstractBean b = (AbstractBean) it.next();
			blRes.add(insertAB(b));
		}

		return blRes;
	}

	public AbstractBean updateAB(AbstractBean bean) throws BackendException {
		Bean b = converter.AB2HB(bean);
		b = updateHB(b);
		return converter.HB2AB(b);
	}

	/**
	 * Returns the match only when exactly one row is found. Zero or several rows give null.
	 */
	public AbstractBean isABUnique(AbstractBean bean) throws Exception {
		Bean hBean = converter.AB2HB(bean);
		List<?> list = cntSQL.cmdHome.findByCriteria(hBean);
		BeanList<AbstractBean> bl = converter.list2BeanList(list);

		if (bl.size() == 1)
			return bl.get(0);

		return null;
	}

	public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne) throws BackendException {
		Bean b = converter.AB2HB(bean);

		b = cntSQL.cmdHome.checkID(b, atLeastOne);
		if (b.getKey() == null) {
			return converter.HB2AB(b);
		}
		return converter.HB2AB(b);
	}

	/**
	 * Checks each bean separately, keeping the input order.
	 */
	public BeanList<AbstractBean> checkBL(BeanList<AbstractBean> beanList, boolean atLeastOne) throws BackendException {
		BeanList<AbstractBean> result = new BeanList<AbstractBean>();

		for (AbstractBean abstractBean : beanList) {
			result.add(this.checkAB(abstractBean, atLeastOne));
		}
		return result;
	}

	public void writeToAudit(Entities entity, long event, Object who, String operationCode, Entities targetType,
			AbstractBean entityBean, Entities obj1Type, AbstractBean obj1, Entities obj2Type, AbstractBean obj2,
			Map additionalData) {
		// Only the three listed entity kinds build an audit bean. For any other kind, or when
		// populate returns null, nothing is logged.
		AuditLogger logger = AuditLogger.getAuditInstance(getApplicationName());

		AuditLogBean audit = null;
		Object o = null;
		switch (entity) {
			case ENTITLEMENT:
				o = new EntitlementAuditBean();
				break;
			case ASSIGNMENT:
				o = new AssignmentAuditBean();
				break;
			case ACCOUNT:
				o = new AccountAuditBean();
				break;
			default:
				break;
		}

		if (o != null) {
			audit = ((AuditBeanUpdate) o).populate(event, who, operationCode, IdeasApplications.ACCESSGOVERNANCECORE.getAcronym(), targetType, entityBean, obj1Type, obj1, obj2Type, obj2, additionalData);
		}

		if (audit != null) {
			logger.log(audit);
		}
	}
}
