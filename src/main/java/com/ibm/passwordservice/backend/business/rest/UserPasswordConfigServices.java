/*
 * Serves a user's own challenge answers over REST: it reads the challenges with their answers in
 * the client's language, reads the stored answers alone, and saves new answers. Each method builds
 * an AccountBean from the user id and password configuration name and opens a
 * UserCfgPasswordServiceDAO connection as the realm's DB user. It then calls the direct interface
 * resolved under passwordServiceUserCfg, closes the connection in a finally block and wraps the
 * returned list in a RestResponse.
 */
package com.ibm.passwordservice.backend.business.rest;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.interfaces.IUserCfgPasswordServiceDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.rest.filters.AutoFillParamsFilter;
import com.ibm.interfaces.IUserPasswordConfigServices;
import com.ibm.passwordservice.backend.dao.UserCfgPasswordServiceDAO;

import common.direct.DirectFactory;

import java.util.Locale;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

/**
 * Class that contains methods to maintain the user's password challenge answers
 */
@Dependent
@Interceptors(AutoFillParamsFilter.class)
public class UserPasswordConfigServices implements IUserPasswordConfigServices{

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor Corp.\n\n";

	/**
	 * Resolved when each instance is built and shared by all three methods, while every call uses
	 * its own DAO and connection.
	 */
	private IUserCfgPasswordServiceDirect iUserCfgPasswordServiceDirect=(IUserCfgPasswordServiceDirect)DirectFactory.getDirectInterface("passwordServiceUserCfg");
	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IUserPasswordConfigServices#findUserChallengesAndAnswers(String,String,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<ChallengeBean>>	findUserChallengesAndAnswers(String userid, String accountCfgName, String token, ClientInfo clientInfo) throws BackendException{

		// Only the code and configuration name are set on the account; the direct layer identifies
		// the user by these two values.
		AccountBean accountBean = new AccountBean();
		accountBean.setCode(userid);
		accountBean.setPwdcfg_name(accountCfgName);
		UserCfgPasswordServiceDAO dao = new UserCfgPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		// A missing client locale is replaced with the English tag en and written back into
		// clientInfo, so Locale.forLanguageTag below never gets null; for example, null becomes
		// en, and fr-CA is passed through as the French Canada locale.
		if(clientInfo.getClientLocale()==null){
			clientInfo.setClientLocale(Locale.ENGLISH.toLanguageTag());
		}
		BeanList<ChallengeBean> beanList = null;
		// Catching Exception and rethrowing it keeps the throws clause at BackendException,
		// because Java rethrows only the checked types the try block can throw; the finally closes
		// the connection on both paths.
		try{
			 beanList = this.iUserCfgPasswordServiceDirect.findUserChallengesAndAnswers(accountBean, Locale.forLanguageTag(clientInfo.getClientLocale()), dao);
		}catch(Exception e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<BeanList<ChallengeBean>>(beanList);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IUserPasswordConfigServices#getAllAnswers(String,String,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<ChallengeBean>>	getAllAnswers(String userid, String accountCfgName, String token, ClientInfo clientInfo) throws BackendException{

		AccountBean accountBean = new AccountBean();
		accountBean.setCode(userid);
		accountBean.setPwdcfg_name(accountCfgName);
		UserCfgPasswordServiceDAO dao = new UserCfgPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<ChallengeBean> beanList = null;
		try{
			 // Unlike findUserChallengesAndAnswers, this reads answers without a locale, so
			 // clientInfo is left unchanged.
			 beanList = this.iUserCfgPasswordServiceDirect.findUserAnswers(accountBean, dao);
		}catch(Exception e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<BeanList<ChallengeBean>>(beanList);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IUserPasswordConfigServices#saveAnswers(String,String,BeanList,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<ChallengeBean>>	saveAnswers(String userid, String accountCfgName, BeanList<ChallengeBean> challengeResponse, String token, ClientInfo clientInfo) throws BackendException{

		AccountBean accountBean = new AccountBean();
		accountBean.setCode(userid);
		accountBean.setPwdcfg_name(accountCfgName);
		UserCfgPasswordServiceDAO dao = new UserCfgPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<ChallengeBean> beanList = null;
		try{
			 // Returns the list the direct layer gives back after saving, not the
			 // challengeResponse passed in.
			 beanList = this.iUserCfgPasswordServiceDirect.saveUserAnswers(accountBean, challengeResponse, dao);
		}catch(Exception e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<BeanList<ChallengeBean>>(beanList);
	}


}
