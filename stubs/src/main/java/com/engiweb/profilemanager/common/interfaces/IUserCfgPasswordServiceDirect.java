/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.Locale;

public interface IUserCfgPasswordServiceDirect {

	BeanList<ChallengeBean> saveUserAnswers(AccountBean accountBean, BeanList<ChallengeBean> challengeAnswered, DAO dao) throws BackendException;

	BeanList<ChallengeBean> findUserAnswers(AccountBean accountBean, DAO dao) throws BackendException;

	BeanList<ChallengeBean> findUserChallengesAndAnswers(AccountBean accountBean, Locale locale, DAO dao) throws BackendException;
}
