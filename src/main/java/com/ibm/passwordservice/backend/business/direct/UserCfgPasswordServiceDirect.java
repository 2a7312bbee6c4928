/*
 * Backend service, annotated as the direct named passwordServiceUserCfg, that saves and reads one
 * account's answers to challenge questions. Each call builds a new UserCfgPasswordServiceDAO on
 * the caller's logger and binds it to the caller's DAO with setDAO. It then delegates and returns
 * the DAO's list as given. Every exception from the delegate, a BackendException included, goes to
 * ExceptionChecker.check with the caller's DAO and logger and is then replaced by BackendException
 * with code 0.
 */
package com.ibm.passwordservice.backend.business.direct;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.interfaces.IUserCfgPasswordServiceDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.passwordservice.backend.dao.UserCfgPasswordServiceDAO;

import common.utils.annotation.Direct;

import java.util.Locale;

@Direct(name = "passwordServiceUserCfg")
public class UserCfgPasswordServiceDirect extends APasswordServiceDirect implements IUserCfgPasswordServiceDirect {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Returns null whatever it is passed.
     */
    public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
        return null;
    }

    @Override
    public BeanList<ChallengeBean> saveUserAnswers(AccountBean accountBean, BeanList<ChallengeBean> challengeAnswered, DAO dao) throws BackendException {
        UserCfgPasswordServiceDAO userCfgDAO = new UserCfgPasswordServiceDAO(dao.getLogger());
        userCfgDAO.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            // The returned list comes from the DAO after saving and need not be the same object as
            // challengeAnswered.
            bl = userCfgDAO.saveUserAnswers(accountBean, challengeAnswered);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    @Override
    public BeanList<ChallengeBean> findUserAnswers(AccountBean accountBean, DAO dao) throws BackendException {
        UserCfgPasswordServiceDAO userCfgDAO = new UserCfgPasswordServiceDAO(dao.getLogger());
        userCfgDAO.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            // Reads answers only; findUserChallengesAndAnswers below also takes a locale.
            bl = userCfgDAO.findUserAnswers(accountBean);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    @Override
    public BeanList<ChallengeBean> findUserChallengesAndAnswers(AccountBean accountBean, Locale locale, DAO dao) throws BackendException {
        UserCfgPasswordServiceDAO userCfgDAO = new UserCfgPasswordServiceDAO(dao.getLogger());
        userCfgDAO.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            // The locale is passed straight to the DAO, which does the lookup with it.
            bl = userCfgDAO.findUserChallengesAndAnswers(accountBean, locale);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

}
