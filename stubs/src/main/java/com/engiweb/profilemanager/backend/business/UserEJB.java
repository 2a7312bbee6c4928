/*
 * Stand-in for the profile manager's user directory: the people of its own table PERSON (code,
 * name, surname, e-mail, mobile), joined to their accounts by PasswordManagement.person.
 */
package com.engiweb.profilemanager.backend.business;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.interfaces.IUserDirect;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;
import com.ibm.passwordservice.backend.util.converter.PasswordConverterImpl;

import common.utils.annotation.Direct;

import java.util.HashMap;
import java.util.List;

@Direct(name = "profilemanager.UserEJB")
public class UserEJB implements IUserDirect {

	private static final String[] PERSONAL_DATA = { "code", "name", "surname", "email", "mobile" };

	/** The owner's code, name, surname, email and mobile; empty when the account or its owner is unknown. */
	@Override
	public HashMap<String, String> findPersonalDataFromAccount(String accountCode, String accountCfgName, DAO dao) throws BackendException {
		PasswordManagement account = new PasswordManagement();
		account.setCode(accountCode);
		PasswordCfg cfg = new PasswordCfg();
		cfg.setName(accountCfgName);
		account.setPasswordCfg(cfg);
		account = (PasswordManagement) dao.getCntSQL().cmdHome.checkID(account, false);
		HashMap<String, String> data = new HashMap<String, String>();
		List<?> rows = dao.getCntSQL().cmdHome.getSession()
				.createNativeQuery("SELECT CODE, NAME, SURNAME, EMAIL, MOBILE FROM PERSON WHERE ID = :id")
				.setParameter("id", account.getPerson() == null ? -1L : account.getPerson()).list();
		for (Object row : rows) {
			for (int i = 0; i < PERSONAL_DATA.length; i++) {
				data.put(PERSONAL_DATA[i], (String) ((Object[]) row)[i]);
			}
		}
		return data;
	}

	/** The accounts (of the user, when onlyOwned and the user is given) matching the filter's non-empty code and configuration, or its policy. */
	@Override
	@SuppressWarnings("unchecked")
	public BeanList<AccountBean> findAccount(AccountBean filter, UserBean user, boolean onlyOwned, Paging paging, DAO dao) throws BackendException {
		PasswordManagement probe = new PasswordManagement();
		if (onlyOwned && user.getCode() != null) {
			List<?> person = dao.getCntSQL().cmdHome.getSession().createNativeQuery("SELECT ID FROM PERSON WHERE CODE = :code")
					.setParameter("code", user.getCode()).list();
			probe.setPerson(person.isEmpty() ? -1L : ((Number) person.get(0)).longValue());
		}
		if (filter.getCode() != null && !filter.getCode().isEmpty()) {
			probe.setCode(filter.getCode());
		}
		if (filter.getPwdcfg_name() != null && !filter.getPwdcfg_name().isEmpty()) {
			probe.setPasswordCfg(new PasswordCfg());
			probe.getPasswordCfg().setName(filter.getPwdcfg_name());
		}
		PasswordConverterImpl converter = new PasswordConverterImpl(dao.getLogger());
		BeanList<AccountBean> result = new BeanList<AccountBean>();
		for (PasswordManagement account : (List<PasswordManagement>) dao.getCntSQL().cmdHome.findByCriteria(probe)) {
			Long policy = account.getPasswordCfg().getPwdPolicy() == null ? null : account.getPasswordCfg().getPwdPolicy().getId();
			if ((filter.getPwdPolicyBean() == null || filter.getPwdPolicyBean().getId().equals(policy)) && result.size() < paging.getRows()) {
				result.add((AccountBean) converter.HB2AB(account));
			}
		}
		return result;
	}
}
