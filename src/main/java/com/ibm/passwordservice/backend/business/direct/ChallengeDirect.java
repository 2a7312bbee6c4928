/*
 * Backend service, annotated as the direct named challengeService, that covers challenge
 * questions, SMS sending, forgot-password notification settings, password validation and password
 * generation. Each method builds a new ChallengeDAO on the caller's logger and hands the work to
 * it. Most methods bind that DAO to the caller's DAO with setDAO. The two UserBean overloads of
 * validatePassword instead open and close a separate FORGOTPASSWORD connection. Exceptions that
 * are not BackendException go to ExceptionChecker.check with the caller's DAO and logger, then
 * surface as BackendException with code 0.
 */
package com.ibm.passwordservice.backend.business.direct;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.interfaces.IChallengeDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.passwordservice.backend.dao.ChallengeDAO;

import common.utils.annotation.Direct;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@Direct(name = "challengeService")
public class ChallengeDirect extends APasswordServiceDirect implements IChallengeDirect {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Returns null for every argument combination.
     */
    public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
        return null;
    }

    @Override
    public BeanList<ChallengeBean> getChallenges(AccountBean accountBean, Locale locale, DAO dao) throws BackendException {
        // A new ChallengeDAO is made per call. setDAO runs before the query so the DAO works
        // through the caller's DAO rather than a connection of its own.
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            bl = cDao.getChallenges(accountBean, locale);
        } catch (Exception ex) {
            // This catch also takes a BackendException from the DAO. It goes through
            // ExceptionChecker.check like any other exception, and the caller only ever sees a
            // BackendException with code 0.
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    @Override
    public BeanList<ChallengeBean> getAllChallenges(AccountBean accountBean, Locale locale, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            // Same wrapping as getChallenges; only the DAO method called differs.
            bl = cDao.getAllChallenges(accountBean, locale);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    @Override
    public void sendSms(AccountBean accountBean, String number, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        try {
            // Nothing is returned, so a failure to send shows up only as the BackendException
            // thrown below.
            cDao.sendSms(accountBean, number);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
    }

    @Override
    public List<ForgotPwdCfgBean> getNotificationConfig(PwdCfgBean targetBean, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        List<ForgotPwdCfgBean> bl = null;
        try {
            bl = cDao.getNotificationConfig(targetBean);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    @Override
    public BeanList<ChallengeBean> postChallenges(AccountBean accountBean, BeanList<ChallengeBean> challenges, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        BeanList<ChallengeBean> bl = null;
        try {
            // Returns whatever list the DAO gives back after posting, not the challenges argument
            // itself.
            bl = cDao.postChallenges(accountBean, challenges);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return bl;
    }

    public void storeAuthToken(AccountBean accountBean, String token, DAO dao) throws BackendException {
        // Ignores all its arguments and returns at once.
        return;
    }

    @Override
    @Deprecated
    public Map<PasswordPolicy.State, String> validatePassword(String userid, String newPassword, List<String> accountCfgNameList, DAO dao) throws BackendException {
        // Deprecated overload keyed by a user id and account configuration names. It reuses the
        // caller's DAO, so no connection is opened or closed here.
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setDAO(dao);
        Map<PasswordPolicy.State, String> hm = null;
        try {
            hm = cDao.validatePassword(userid, newPassword, accountCfgNameList);
        } catch (BackendException ex) {
            // Rethrowing first keeps the DAO's own error code. Without this clause, the generic
            // catch below would swap it for code 0.
            throw ex;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
        return hm;
    }

    public Map<PasswordPolicy.State, String> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        // Unlike the setDAO methods, this opens a separate connection. It uses the caller's
        // database user, the FORGOTPASSWORD name and the access governance core application name.
        cDao.setConnection(true, dao.getCntSQL().dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        // Copies the caller's client locale onto the new connection, which otherwise would not
        // carry it.
        cDao.getClientInfo().setClientLocale(dao.getClientInfo().getClientLocale());

        Map<PasswordPolicy.State, String> hm = null;
        try {
            hm = cDao.validatePassword(userBean, newPassword, accountBeanList);
        } catch (BackendException ex) {
            throw ex;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        } finally {
            // This method opened the connection, so finally closes it on success, on a rethrown
            // BackendException and on the wrapped failure alike.
            cDao.closeConnection();
        }
        return hm;
    }

    @Override
    public Map<PasswordPolicy.State, String> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList, boolean skipPwdHistoryCheck, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        cDao.setConnection(true, dao.getCntSQL().dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        cDao.getClientInfo().setClientLocale(dao.getClientInfo().getClientLocale());

        Map<PasswordPolicy.State, String> hm = null;
        try {
            hm = cDao.validatePassword(userBean, newPassword, accountBeanList, skipPwdHistoryCheck);
        } catch (BackendException ex) {
            throw ex;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        } finally {
            cDao.closeConnection();
        }
        return hm;
    }

    @Override
    public String generatePassword(UserBean userBean, List<AccountBean> accountBeanList, DAO dao) throws BackendException {
        ChallengeDAO cDao = new ChallengeDAO(dao.getLogger());
        // Uses the caller's DAO, so there is no finally block closing a connection here, unlike
        // the validatePassword overloads that open their own.
        cDao.setDAO(dao);

        try {
            return cDao.generatePassword(userBean, accountBeanList);
        } catch (BackendException ex) {
            // A BackendException keeps its own code; any other exception becomes code 0 after
            // ExceptionChecker.check.
            throw ex;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());
            throw new BackendException(0);
        }
    }

}
