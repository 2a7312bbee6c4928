/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface IChallengeDirect {

	BeanList<ChallengeBean> getChallenges(AccountBean accountBean, Locale locale, DAO dao) throws BackendException;

	BeanList<ChallengeBean> getAllChallenges(AccountBean accountBean, Locale locale, DAO dao) throws BackendException;

	void sendSms(AccountBean accountBean, String number, DAO dao) throws BackendException;

	List<ForgotPwdCfgBean> getNotificationConfig(PwdCfgBean targetBean, DAO dao) throws BackendException;

	BeanList<ChallengeBean> postChallenges(AccountBean accountBean, BeanList<ChallengeBean> challenges, DAO dao) throws BackendException;

	Map<PasswordPolicy.State, String> validatePassword(String userid, String newPassword, List<String> accountCfgNameList, DAO dao) throws BackendException;

	Map<PasswordPolicy.State, String> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList, boolean skipPwdHistoryCheck, DAO dao) throws BackendException;

	String generatePassword(UserBean userBean, List<AccountBean> accountBeanList, DAO dao) throws BackendException;
}
