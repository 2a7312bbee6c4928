/*
 * Exposes the admin-side password operations as REST responses: password configurations and their
 * properties, per-account password management, challenge questions and their translations,
 * password policies and supported locales. Each call is passed on to a direct interface that is
 * looked up by key. Most methods follow the same sequence. They build a DAO with a log for the
 * client's DB user and open its connection as the realm's DB user and the client's last-modifying
 * user. They then call the direct interface with that DAO, close the connection in a finally
 * block, and wrap the result, or nothing for updates, in a RestResponse. Calls share only the two
 * direct-interface fields; each call owns its own DAO and connection.
 */
package com.ibm.passwordservice.backend.business.rest;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.interfaces.IAdminPasswordServiceDirect;
import com.engiweb.profilemanager.common.interfaces.IChallengeDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.rest.filters.AutoFillParamsFilter;
import com.engiweb.toolkit.utility.CryptoUtil;
import com.ibm.interfaces.IAdminPasswordServices;
import com.ibm.passwordservice.backend.dao.AdminPasswordServiceDAO;
import com.ibm.passwordservice.backend.dao.ChallengeDAO;

import common.direct.DirectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

/**
 * Class that contains methods to maintain password configuration
 */
@Dependent
@Interceptors(AutoFillParamsFilter.class)
public class AdminPasswordServices implements IAdminPasswordServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor Corp.\n\n";

	private IAdminPasswordServiceDirect iAdminPasswordDirect = (IAdminPasswordServiceDirect) DirectFactory.getDirectInterface("passwordServiceAdmin");
	/**
	 * Used only by submitChallenge; every other method goes through iAdminPasswordDirect.
	 */
	private IChallengeDirect iChallengeDirect 	= (IChallengeDirect) DirectFactory.getDirectInterface("challengeService");

	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#findPasswordCfg(PwdCfgBean,
	 *      Paging, String,ClientInfo)
	 */
	@Override
	public RestResponse<BeanList
	<PwdCfgBean>> findPasswordCfg (
			PwdCfgBean pwdCfgBean,
			Paging p,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		// The log is created for clientInfo's DB user, but the connection below is opened as the
		// DB user that Global resolves for the client's realm, with the client's last-modifying
		// user alongside it.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		// This method and findPasswordCfgProperties are the only ones that pass false as the first
		// setConnection argument; all the others pass true.
		dao.setConnection(false, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<PwdCfgBean> result = null;
		// The catch rethrows the BackendException unchanged, and the finally releases the
		// connection on both the success and the failure path.
		try{
			result = this.iAdminPasswordDirect.findPasswordCfg(pwdCfgBean, p, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		dao.closeConnection();
		return new RestResponse<>(result);
	}



	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#submitChallenge(String, String, BeanList,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<ChallengeBean>>	submitChallenge(String userid, String accountCfgName, BeanList<ChallengeBean> challengeResponse, String token, ClientInfo clientInfo) throws BackendException{

		// The account is identified only by its code and password configuration name, so the
		// answers are checked for that user under that configuration.
		AccountBean accountBean = new AccountBean();
		accountBean.setCode(userid);
		accountBean.setPwdcfg_name(accountCfgName);
		BeanList<ChallengeBean> beanList = new BeanList<ChallengeBean>();
		ChallengeDAO dao = new ChallengeDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));
		// Unlike the other methods, this opens a ChallengeDAO with the whole clientInfo and the
		// fixed string PASSWORD_SERVICE, in the position where the others pass the last-modifying
		// user, instead of the realm DB user from Global.
		dao.setConnection(true, clientInfo, "PASSWORD_SERVICE", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			// The returned ChallengeBeans carry the response statuses that decide below whether a
			// token is issued.
			beanList = this.iChallengeDirect.postChallenges(accountBean, challengeResponse, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		// verified stays true only if every returned challenge is VALID, and the loop stops at the
		// first one that is not; for example, statuses VALID, VALID and then any other status give
		// false at the third element, while an empty list leaves verified true.
		boolean verified=true;
		for(ChallengeBean challengeBean : beanList){
			if(challengeBean.getResponseStatus()!=ChallengeBean.ResponseStatus.VALID){
				verified=false;
				break;
			}
		}
		// On full verification the response also carries the value of CryptoUtil.refreshTokenLight
		// for the same user id and configuration name; otherwise only the challenge list is
		// returned.
		if(verified)
			return new RestResponse<BeanList<ChallengeBean>>(beanList,CryptoUtil.refreshTokenLight(userid, accountCfgName));
		return new RestResponse<BeanList<ChallengeBean>>(beanList);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#updatePasswordCfg(PwdCfgBean,String,ClientInfo)
	 */
	@Override
	public	RestResponse<Object>	updatePasswordCfg(PwdCfgBean pwdCfgBean, String token, ClientInfo clientInfo) throws BackendException{
		// Writes the configuration through the direct layer and answers with an empty
		// RestResponse; a failure reaches the caller only as the rethrown BackendException.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			this.iAdminPasswordDirect.updatePasswordCfg(pwdCfgBean, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#findPasswordCfgProperties(PropertyBean,
	 *      PwdCfgBean,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<PropertyBean>>	findPasswordCfgProperties(PropertyBean propBean, PwdCfgBean pwdCfgBean, String token, ClientInfo clientInfo) throws BackendException{
		// The property filter and the owning configuration are passed to the direct layer in the
		// order they arrive, together with the read connection.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(false, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<PropertyBean> result = null;
		try{
			result = this.iAdminPasswordDirect.findPasswordCfgProperties(propBean, pwdCfgBean, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<>(result);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#updatePwdCfgProperties(BeanList,PwdCfgBean,String,ClientInfo)
	 */
	@Override
	public	RestResponse<Object>	updatePwdCfgProperties(BeanList<PropertyBean> blProperties, PwdCfgBean pwdCfgBean, String token, ClientInfo clientInfo) throws BackendException{
		// The whole property list goes to the direct layer in one call with one DAO, so all the
		// properties given for the configuration are written through a single connection.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			this.iAdminPasswordDirect.updatePwdCfgProperties(blProperties, pwdCfgBean, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#findPasswordManagement(AccountBean,
	 *      PwdCfgBean, Paging,String,ClientInfo)
	 */
	@Override
	public RestResponse<BeanList
	<AccountBean>> findPasswordManagement (
			AccountBean accountBean,
			PwdCfgBean pwdCfgBean,
			Paging p,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<AccountBean> result = null;
		try{
			// The direct call takes the configuration before the account, the reverse of this
			// method's parameters; keep that order when changing either signature.
			result = this.iAdminPasswordDirect.findPasswordManagement(pwdCfgBean, accountBean, p, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<>(result);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#findPasswordManagementTL(
	 * 		String,
	 * 		String, 
	 * 		AccountBean,
	 *      PwdCfgBean, 
	 *      Paging,
	 *      String, 
	 *      ClientInfo)
	 */
	@Override
	public RestResponse<BeanList
	<AccountBean>> findPasswordManagementTL (
			String userid,
			String accountCfgName,
			AccountBean accountBean,
			PwdCfgBean pwdCfgBean,
			Paging p,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		// Delegates to findPasswordManagement; userid and accountCfgName are not passed on, so the
		// result depends only on accountBean, pwdCfgBean, paging and clientInfo.
		return this.findPasswordManagement(accountBean, pwdCfgBean, p, token, clientInfo);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#updatePasswordManagement(AccountBean,String,ClientInfo)
	 */
	@Override
	public	RestResponse<Object>	updatePasswordManagement(AccountBean accountBean, String token, ClientInfo clientInfo) throws BackendException{
		// Same open, call and close sequence as updatePasswordCfg, applied to the given account
		// bean; nothing is returned but an empty RestResponse.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			this.iAdminPasswordDirect.updatePasswordManagement(accountBean, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#
	 * 		findChallenge(PwdCfgBean, ChallengeBean, Paging,String,ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<ChallengeBean>>	findChallenge(PwdCfgBean pwdCfgBean, ChallengeBean challenge, Paging p, String token, ClientInfo clientInfo) throws BackendException{

		// Fills a missing challenge locale before the query. The client's locale is used, and if
		// the client has none, the English tag en is first stored into clientInfo itself, so the
		// caller's ClientInfo changes too. Example: both null gives challenge locale en and client
		// locale en, while a challenge locale that is already set leaves clientInfo untouched.
		if(challenge.getLocale()==null){

			if(clientInfo.getClientLocale()==null)
				clientInfo.setClientLocale(Locale.ENGLISH.toLanguageTag());

			challenge.setLocale(clientInfo.getClientLocale());
		}
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<ChallengeBean> result = null;
		try{
			// The direct layer takes the challenge before the configuration, swapped relative to
			// this method's parameters.
			result = this.iAdminPasswordDirect.findChallenge(challenge, pwdCfgBean, p, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<>(result);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#
	 * 		findChallengeAllLanguages(ChallengeBean, String, ClientInfo)
	 */
	@Override
	public	RestResponse<BeanList<I18nMessageBean>>	findChallengeAllLanguages(ChallengeBean challenge, String token, ClientInfo clientInfo) throws BackendException{

		// Returns the challenge's I18nMessageBeans from the direct layer; unlike findChallenge, no
		// locale is filled in here.
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		BeanList<I18nMessageBean> result = null;
		try{
			result = this.iAdminPasswordDirect.findChallengeAllLanguages(challenge, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<>(result);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#createChallenge(PwdCfgBean, BeanList, String, ClientInfo)
	 */
	@Override
	public	RestResponse<ChallengeBean>	createChallenge(PwdCfgBean pwdCfgBean, BeanList<I18nMessageBean> messagesBl, String token,ClientInfo clientInfo) throws BackendException{

		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		ChallengeBean result = null;
		try{
			// The configuration and all message texts go to the direct layer in one call, and the
			// ChallengeBean it returns is what the client receives.
			result = this.iAdminPasswordDirect.createChallenge(pwdCfgBean, messagesBl, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<>(result);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#updateChallenge(ChallengeBean, BeanList, String, ClientInfo)
	 */
	@Override
	public	RestResponse<Object>	updateChallenge(ChallengeBean challenge, BeanList<I18nMessageBean> messagesBl, String token,ClientInfo clientInfo) throws BackendException{

		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			// The challenge and its message list are updated in one direct call through one
			// connection.
			this.iAdminPasswordDirect.updateChallenge(challenge, messagesBl, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}


	/**
	 * Removes the challenge through the direct layer and answers with an empty RestResponse.
	 */
	@Override
	public	RestResponse<Object>	deleteChallenge(ChallengeBean challenge, String token,ClientInfo clientInfo) throws BackendException{
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		try{
			this.iAdminPasswordDirect.deleteChallenge(challenge, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#getPasswordPolicy(PwdCfgBean,
	 *      String,ClientInfo)
	 */
	@Override
	public RestResponse<PasswordPolicy> getPasswordPolicy(
			PwdCfgBean passwordCfg,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		PasswordPolicy result = null;
		try{
			// The policy is built by the direct layer from the single configuration given.
			result = this.iAdminPasswordDirect.getPasswordPolicy(passwordCfg, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<> (result);
	}



	/**
	 * Same sequence as getPasswordPolicy; the only difference is the direct method called,
	 * getPwdPolicy instead of getPasswordPolicy.
	 */
	@Override
	public RestResponse<PasswordPolicy> getPwdPolicy(
			PwdCfgBean passwordCfg,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		PasswordPolicy result = null;
		try{
			result = this.iAdminPasswordDirect.getPwdPolicy(passwordCfg, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<> (result);
	}


	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#getMergedPasswordPolicies(List,
	 *      String,ClientInfo)
	 */
	@Override
	public RestResponse<PasswordPolicy> getMergedPasswordPolicies (
			List<PwdCfgBean> passwordCfgList,
			String token,
			ClientInfo clientInfo
			) throws BackendException {
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		PasswordPolicy result = null;
		try{
			// The whole list goes to the direct layer in one call, and a single PasswordPolicy
			// comes back for the given configurations.
			result = this.iAdminPasswordDirect.getMergedPasswordPolicies(passwordCfgList, dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		return new RestResponse<> (result);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.ibm.interfaces.IAdminPasswordServices#getAllSupportedLocale(String,ClientInfo)
	 */
	@Override
	public	RestResponse<List<String>>	getAllSupportedLocale(String token, ClientInfo clientInfo) throws BackendException{
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(Log.getLog(clientInfo.getDbUser(), 
				IdeasApplications.ACCESSGOVERNANCECORE));
		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), 
				clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		List<Locale> locales = null;
		try{
			locales = this.iAdminPasswordDirect.getAllSupportedLocale(dao);
		}catch(BackendException e){
			throw e;
		}finally{
			dao.closeConnection();
		}
		// The conversion runs after the connection is closed because it needs only the returned
		// Locale objects. Each locale becomes its BCP 47 tag, for example Locale.US becomes en-US,
		// and an empty list yields an empty result.
		List<String> result = new ArrayList<>();
		for(Locale locale : locales)
			result.add(locale.toLanguageTag());
		return new RestResponse<List<String>>(result);
	}

}
