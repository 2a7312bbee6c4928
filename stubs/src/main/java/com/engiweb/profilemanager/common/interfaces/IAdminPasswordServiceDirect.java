/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;
import java.util.Locale;

public interface IAdminPasswordServiceDirect {

	BeanList<PropertyBean> findPasswordCfgProperties(PropertyBean propBean, PwdCfgBean pwdCfgBean, DAO dao) throws BackendException;

	BeanList<PwdCfgBean> findPasswordCfg(PwdCfgBean pwdCfgBean, Paging p, DAO dao) throws BackendException;

	void updatePasswordCfg(PwdCfgBean pwdCfgBean, DAO dao) throws BackendException;

	void updatePwdCfgProperties(BeanList<PropertyBean> blProperties, PwdCfgBean pwdCfgBean, DAO dao) throws BackendException;

	BeanList<AccountBean> findPasswordManagement(PwdCfgBean pwdCfgBean, AccountBean accountBean, Paging p, DAO dao) throws BackendException;

	void updatePasswordManagement(AccountBean accountBean, DAO dao) throws BackendException;

	BeanList<ChallengeBean> findChallenge(ChallengeBean challenge, PwdCfgBean pwdCfgBean, Paging p, DAO dao) throws BackendException;

	BeanList<I18nMessageBean> findChallengeAllLanguages(ChallengeBean challenge, DAO dao) throws BackendException;

	ChallengeBean createChallenge(PwdCfgBean pwdCfgBean, BeanList<I18nMessageBean> messagesBl, DAO dao) throws BackendException;

	void deleteChallenge(ChallengeBean challenge, DAO dao) throws BackendException;

	void updateChallenge(ChallengeBean challenge, BeanList<I18nMessageBean> messagesBl, DAO dao) throws BackendException;

	PasswordPolicy getPasswordPolicy(PwdCfgBean passwordCfg, DAO dao) throws BackendException;

	PasswordPolicy getPwdPolicy(PwdCfgBean passwordCfg, DAO dao) throws BackendException;

	PasswordPolicy getMergedPasswordPolicies(List<PwdCfgBean> passwordCfgList, DAO dao) throws BackendException;

	List<Locale> getAllSupportedLocale(DAO dao) throws BackendException;

	PasswordPolicy getSystemPasswordPolicy(DAO dao) throws BackendException;
}
