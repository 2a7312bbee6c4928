/*
 * Exposes administrative password operations: password configurations and their properties,
 * per-account password management, challenges with their translated messages, and password
 * policies. Each method creates a new AdminPasswordServiceDAO with the caller's logger, attaches
 * the caller's DAO with setDAO so the work runs on that connection, and delegates one call. Any
 * exception goes to ExceptionChecker.check; if that returns, BackendException(0) is thrown. No
 * state is kept between calls, and the class neither commits nor closes the DAO, which stays the
 * caller's to manage.
 */
package com.ibm.passwordservice.backend.business.direct;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.policies.PasswordMergeResult;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.interfaces.IAdminPasswordServiceDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.passwordservice.backend.dao.AdminPasswordServiceDAO;

import common.utils.annotation.Direct;

import java.util.List;
import java.util.Locale;

/**
 * Class implements metadata Direct
 *
 */
@Direct(name="passwordServiceAdmin")
public class AdminPasswordServiceDirect extends APasswordServiceDirect implements IAdminPasswordServiceDirect {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    /**
     * Name of the password configuration that getSystemPasswordPolicy reads.
     */
    public static final String IDEAS_ACCOUNT_CFG_NAME = "Ideas";

    /**
     * Passes the property bean and the configuration bean to the DAO and returns its property list
     * unchanged.
     */
    @Override
    public BeanList<PropertyBean> findPasswordCfgProperties(PropertyBean propBean, PwdCfgBean pwdCfgBean, DAO dao) throws BackendException {
        // A fresh DAO wrapper is built on every call from the caller's logger, so nothing carries
        // over between calls.
        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            BeanList<PropertyBean> bl = pwdDao.findPasswordCfgProperties(propBean, pwdCfgBean);
            return bl;
        } catch (Exception ex) {
            // The failure is handled with the same DAO and logger the call ran on.
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        // Reached only when check returns without throwing, so a failed call never ends in a
        // normal return.
        throw new BackendException(0);
    }
    
    

	public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
		return null;
	}

    /**
     * Hands the search bean and the Paging object to the DAO and returns the list it produces.
     */
    @Override
    public BeanList<PwdCfgBean> findPasswordCfg(PwdCfgBean pwdCfgBean,Paging p, DAO dao) throws BackendException {
        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            BeanList<PwdCfgBean> bl = pwdDao.findPasswordCfg(pwdCfgBean,p);
            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Writes one configuration bean through the caller's DAO.
     */
    @Override
    public void updatePasswordCfg(PwdCfgBean pwdCfgBean, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            pwdDao.updatePasswordCfg(pwdCfgBean);
            // Returning inside the try keeps a successful update from reaching the throw below.
            return;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Updates the whole property list for one configuration in a single DAO call.
     */
    @Override
    public void updatePwdCfgProperties(BeanList<PropertyBean> blProperties, PwdCfgBean pwdCfgBean, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            pwdDao.updatePwdCfgProperties(blProperties, pwdCfgBean);
            return;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Lists accounts for one configuration and account search bean, with the Paging object passed
     * on to the DAO.
     */
    @Override
    public BeanList<AccountBean> findPasswordManagement(PwdCfgBean pwdCfgBean, AccountBean accountBean, Paging p, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            BeanList<AccountBean> bl = pwdDao.findPasswordManagement(pwdCfgBean, accountBean, p);
            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }
    
    /**
     * Saves the password management data held in one account bean.
     */
    @Override
    public void updatePasswordManagement(AccountBean accountBean, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            pwdDao.updatePasswordManagement(accountBean);
            return;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }
    
    /**
     * Finds challenges for a challenge search bean within one configuration, paged by the given
     * Paging object.
     */
    @Override
    public BeanList<ChallengeBean> findChallenge(ChallengeBean challenge, PwdCfgBean pwdCfgBean, Paging p, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            BeanList<ChallengeBean> bl = pwdDao.findChallenge(challenge, pwdCfgBean, p);
            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Returns the challenge's messages as I18nMessageBean entries, in one list covering all
     * languages.
     */
    @Override
    public BeanList<I18nMessageBean> findChallengeAllLanguages(ChallengeBean challenge, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            BeanList<I18nMessageBean> bl = pwdDao.findChallengeAllLanguages(challenge);
            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Creates a challenge for the configuration from its list of translated messages and returns
     * the bean the DAO gives back.
     */
    @Override
    public ChallengeBean createChallenge(PwdCfgBean pwdCfgBean,BeanList<I18nMessageBean> messagesBl, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            ChallengeBean bl = pwdDao.createChallenge(pwdCfgBean, messagesBl);
            return bl;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }
    
    /**
     * Deletes the given challenge through the caller's DAO.
     */
    @Override
    public void deleteChallenge(ChallengeBean challenge, DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            pwdDao.deleteChallenge(challenge);
            return;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

    /**
     * Updates the challenge together with its message list in a single DAO call.
     */
    @Override
    public void updateChallenge(ChallengeBean challenge,BeanList<I18nMessageBean> messagesBl,DAO dao) throws BackendException {

        final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            pwdDao.updateChallenge(challenge,messagesBl);
            return;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
    }

	/**
	 * Reads the policy of the caller's configuration through the DAO's getPasswordPolicy with its
	 * flag set to true.
	 */
	@Override
	public PasswordPolicy getPasswordPolicy(PwdCfgBean passwordCfg, DAO dao) throws BackendException {
    	final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            PasswordPolicy toReturn = pwdDao.getPasswordPolicy(passwordCfg, true);
            return toReturn;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);		
	}

	/**
	 * Uses the DAO's separate getPwdPolicy method, which takes no flag.
	 */
	@Override
	public PasswordPolicy getPwdPolicy(PwdCfgBean passwordCfg, DAO dao) throws BackendException {
    	final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            PasswordPolicy toReturn = pwdDao.getPwdPolicy(passwordCfg);
            return toReturn;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);		
	}
	/**
	 * Hands the whole configuration list to the DAO to obtain one merged policy.
	 */
	@Override
	public PasswordPolicy getMergedPasswordPolicies(List<PwdCfgBean> passwordCfgList, DAO dao) throws BackendException {
    	final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            PasswordPolicy toReturn = pwdDao.getMergedPasswordPolicy(passwordCfgList);
            return toReturn;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);		
	}

	/**
	 * Returns the locales the DAO reports as supported; this method takes no search input.
	 */
	@Override
	public List<Locale> getAllSupportedLocale(DAO dao) throws BackendException {
    	final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            List<Locale> toReturn = pwdDao.getAllSupportedLocale();
            return toReturn;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);
	}

	/**
	 * Unlike getMergedPasswordPolicies, returns the DAO's PasswordMergeResult rather than a single
	 * policy.
	 */
	public PasswordMergeResult mergePasswordPolicies(List<PwdCfgBean> passwordCfgList, DAO dao) throws BackendException {
		final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            return pwdDao.getPasswordMergeResult(passwordCfgList);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);				
	}

	/**
	 * Builds a configuration bean carrying only the name Ideas and reads its policy with the flag
	 * false, whereas getPasswordPolicy passes the caller's configuration and true.
	 */
	@Override
	public PasswordPolicy getSystemPasswordPolicy(DAO dao) throws BackendException {
		PwdCfgBean pwdCfgBean = new PwdCfgBean();
		pwdCfgBean.setName(IDEAS_ACCOUNT_CFG_NAME);
		
    	final AdminPasswordServiceDAO pwdDao = new AdminPasswordServiceDAO(dao.getLogger());
        //imposta al dao la connessione sua reale
        pwdDao.setDAO(dao);
        try {
            PasswordPolicy toReturn = pwdDao.getPasswordPolicy(pwdCfgBean, false);
            return toReturn;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, dao.getLogger());

        }

        throw new BackendException(0);		
	}

}
