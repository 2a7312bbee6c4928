/*
 * Serves the password-recovery REST operations: reading and answering a user's challenge
 * questions, validating and generating passwords, reading password policies and notification
 * settings, sending a temporary password by email or SMS, and listing accounts touched by a
 * password change. Most public methods follow one pattern: resolve a database user from the realm
 * (or from a ClientInfo), open a DAO connection tagged "FORGOTPASSWORD", call one of the direct
 * interfaces held in the fields, close the connection in a finally block and wrap the result in a
 * RestResponse. Several successful calls also attach a token from CryptoUtil.refreshTokenLight,
 * built from the userid and an account configuration name. sendEmail chains password generation,
 * the private resetPassword (which files a change-password request through the request interface)
 * and the email submission, in that order.
 */
package com.ibm.passwordservice.backend.business.rest;

import com.crossideas.ap.common.bean.InitializationParms;
import com.crossideas.ap.common.bean.SwimRequestBean;
import com.crossideas.ap.common.interfaces.IRequestDirect;
import com.crossideas.email.backend.common.enums.EmailPlaceholders;
import com.crossideas.email.backend.common.enums.NotificationType;
import com.crossideas.email.backend.dao.web.WebEmailDAO;
import com.crossideas.email.common.bean.EmailDataBean;
import com.crossideas.email.common.bean.EmailTemplateBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.bean.PwdPolicyBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.Block;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.interfaces.IAdminPasswordServiceDirect;
import com.engiweb.profilemanager.common.interfaces.IChallengeDirect;
import com.engiweb.profilemanager.common.interfaces.IPwdCfgDirect;
import com.engiweb.profilemanager.common.interfaces.IUserDirect;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.security.token.ReadToken;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.PasswordServiceException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.rest.filters.AutoFillParamsFilter;
import com.engiweb.toolkit.utility.CryptoUtil;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.engiweb.toolkit.utility.HashUtil;
import com.ibm.interfaces.IChallengeServices;
import com.ibm.passwordservice.backend.dao.ChallengeDAO;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;
import com.ibm.passwordservice.backend.hbean.PasswordServiceResponse;

import common.direct.DirectFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

@Interceptors({AutoFillParamsFilter.class})
@Dependent
public class ChallengeServices implements IChallengeServices {

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    // Each direct interface is looked up by its registered name when the instance is built and is
    // then shared by all methods; the challenge interface backs the challenge, validation,
    // generation, notification-config and SMS calls.
    private IChallengeDirect iChallengeDirect = (IChallengeDirect)DirectFactory.getDirectInterface("challengeService");
    private IAdminPasswordServiceDirect iAdminPasswordDirect = (IAdminPasswordServiceDirect)DirectFactory.getDirectInterface("passwordServiceAdmin");
    private IUserDirect iUserDirect = (IUserDirect)DirectFactory.getDirectInterface("profilemanager.UserEJB");
    private IRequestDirect iRequestDirect = (IRequestDirect)DirectFactory.getDirectInterface("accessprovisioning.RequestEJB");
    private IPwdCfgDirect iPwdCfgDirect = (IPwdCfgDirect)DirectFactory.getDirectInterface("profilemanager.PwdCfgEJB");

    // Builds an AccountBean that carries only the userid and the account configuration name, and
    // turns the optional language tag into a Locale (for example "it-IT" gives Locale it_IT, while
    // null stays null). It then asks the challenge interface for the challenges with this locale.
    public RestResponse<BeanList<ChallengeBean>> getChallenge(String userid, String accountCfgName, String localeStr, String realm) throws BackendException {
        AccountBean accountBean = new AccountBean();
        accountBean.setCode(userid);
        accountBean.setPwdcfg_name(accountCfgName);
        Locale locale = null;
        if(localeStr != null) {
            locale = Locale.forLanguageTag(localeStr);
        }

        // The realm picks the database user, and that user names both the log and the connection.
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        BeanList<ChallengeBean> beanList = null;

        try {
            // The catch only rethrows the exception unchanged; the finally still closes the
            // connection on both success and failure.
            beanList = this.iChallengeDirect.getChallenges(accountBean, locale, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(beanList);
    }

    // Same steps as getChallenge, but it delegates to getAllChallenges; like getChallenge it
    // returns no refreshed token.
    public RestResponse<BeanList<ChallengeBean>> getAllChallenge(String userid, String accountCfgName, String localeStr, String realm) throws BackendException {
        AccountBean accountBean = new AccountBean();
        accountBean.setCode(userid);
        accountBean.setPwdcfg_name(accountCfgName);
        Locale locale = null;
        if(localeStr != null) {
            locale = Locale.forLanguageTag(localeStr);
        }

        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        BeanList<ChallengeBean> beanList = null;

        try {
            beanList = this.iChallengeDirect.getAllChallenges(accountBean, locale, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(beanList);
    }

    // Sends the user's answers to postChallenges, which returns the challenge beans with a
    // response status for each answer; that status decides whether a token is attached.
    public RestResponse<BeanList<ChallengeBean>> submitChallenge(String userid, String accountCfgName, BeanList<ChallengeBean> challengeResponse, String realm) throws BackendException {
        AccountBean accountBean = new AccountBean();
        accountBean.setCode(userid);
        accountBean.setPwdcfg_name(accountCfgName);
        BeanList<ChallengeBean> beanList = new BeanList();
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        // Unlike the read-only lookups, this connection is opened with "PASSWORD_SERVICE" as its
        // fourth argument.
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", "PASSWORD_SERVICE", IdeasApplications.ACCESSGOVERNANCECORE.getName());

        try {
            beanList = this.iChallengeDirect.postChallenges(accountBean, challengeResponse, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        // a fresh token is only handed out when every answer is valid
        boolean verified = true;
        // Example: statuses VALID, VALID, then any other value set verified to false and stop the
        // loop at the third bean. An empty result list never enters the loop, so verified stays
        // true.
        for(ChallengeBean challengeBean : beanList) {
            if(challengeBean.getResponseStatus() != ChallengeBean.ResponseStatus.VALID) {
                verified = false;
                break;
            }
        }

        // Both branches return the same bean list; only the verified branch adds a refreshed token
        // for this userid and configuration.
        return verified?new RestResponse(beanList, CryptoUtil.refreshTokenLight(userid, accountCfgName)):new RestResponse(beanList);
    }

    // Legacy validation keyed by userid and a list of configuration names; it returns a map from
    // each policy state to a string.
    @Deprecated
    public RestResponse<Map<PasswordPolicy.State, String>> validatePassword(String userid, String newPassword, List<String> accountCfgNameList, String localeStr, String realm) throws BackendException {
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        // The locale is set on the DAO's client info only for a non-empty tag, so a null or blank
        // tag keeps whatever locale the connection already had.
        if(localeStr != null && !localeStr.isEmpty()) {
            dao.getClientInfo().setClientLocale(Locale.forLanguageTag(localeStr).toString());
        }

        Map<PasswordPolicy.State, String> hm = null;

        try {
            hm = this.iChallengeDirect.validatePassword(userid, newPassword, accountCfgNameList, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(hm);
    }

    // Looks up the forgot-password notification settings for the configuration named
    // accountCfgName. A refreshed token is returned with the list, so the caller can go on to the
    // next recovery step.
    public RestResponse<List<ForgotPwdCfgBean>> getConfiguration(String userid, String accountCfgName, String token, String realm) throws BackendException {
        PwdCfgBean pwdCfgBean = new PwdCfgBean();
        pwdCfgBean.setName(accountCfgName);
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        List<ForgotPwdCfgBean> list = null;

        try {
            list = this.iChallengeDirect.getNotificationConfig(pwdCfgBean, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(list, CryptoUtil.refreshTokenLight(userid, accountCfgName));
    }

    // Asks the admin password interface for the policy of one account configuration, identified
    // only by the name set on the PwdCfgBean.
    public RestResponse<PasswordPolicy> getPasswordPolicy(String accountCfgName, String realm) throws BackendException {
        PwdCfgBean pwdCfgBean = new PwdCfgBean();
        pwdCfgBean.setName(accountCfgName);
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        PasswordPolicy passwordPolicy = null;

        try {
            passwordPolicy = this.iAdminPasswordDirect.getPasswordPolicy(pwdCfgBean, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(passwordPolicy);
    }

    // Generates a temporary password, resets the account to it through resetPassword, then emails
    // it using the "ForgotPassword" template. The WebEmailDAO connection opened here stays open
    // through generation and reset, because the same DAO later submits the notification.
    public RestResponse<Object> sendEmail(String userid, String accountCfgName, String email, String languageTag, String token, String realm) throws BackendException {
        String dbUser = Global.getDBUser(realm);
        WebEmailDAO dao = new WebEmailDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        if(languageTag != null && !languageTag.isEmpty()) {
            dao.getClientInfo().setClientLocale(Locale.forLanguageTag(languageTag).toString());
        }

        AccountBean accountBean = new AccountBean();
        accountBean.setCode(userid);
        accountBean.setPwdcfg_name(accountCfgName);
        PwdCfgBean pwdCfgBean = new PwdCfgBean();
        pwdCfgBean.setName(accountCfgName);
        String userName = null;
        String userSurname = null;
        String tmpPwd;

        try {
            // The personal data map is read by the keys "name", "surname", "email" and "code"; a
            // null or empty map leaves the name and surname null.
            HashMap<String, String> hm = this.iUserDirect.findPersonalDataFromAccount(userid, "Ideas", dao);
            if(hm != null && !hm.isEmpty()) {
                userName = hm.get("name");
                userSurname = hm.get("surname");
            }

            // fall back to the address stored for the user
            if(email == null || email.equals("")) {
                // With no caller-supplied address, missing personal data raises
                // PasswordServiceException 15000, and personal data without an email raises
                // DBMSException 318.
                if(hm == null || hm.isEmpty()) {
                    throw new PasswordServiceException(15000);
                }

                email = hm.get("email");
                if(email == null || email.equals("")) {
                    throw new DBMSException(318);
                }
            }

            UserBean userBean = new UserBean();
            // The user code can be null only when the caller supplied an email, because otherwise
            // an empty lookup has already thrown.
            userBean.setCode(hm == null ? null : hm.get("code"));
            userBean.setName(userName);
            userBean.setSurname(userSurname);
            BeanList<AccountBean> accountList = new BeanList();
            accountList.add(accountBean);
            // The same generated value is set as the new account password and is also placed in
            // the email body and placeholders.
            tmpPwd = this.iChallengeDirect.generatePassword(userBean, accountList, dao);

            try {
                // The token arrives URL-encoded and is decoded before the reset. resetPassword
                // opens its own connection, separate from this DAO.
                this.resetPassword(userid, accountCfgName, URLDecoder.decode(token, "UTF8"), realm, tmpPwd);
            } catch (UnsupportedEncodingException e) {
                throw new BackendException(e.getMessage());
            }
        } catch (Exception e) {
            // Closed here on failure because the finally below covers only the notification step;
            // on success the connection stays open until that finally.
            dao.closeConnection();
            throw e;
        }

        // The extra template info is a small HTML table that shows the temporary password in bold.
        EmailTemplateBean template = new EmailTemplateBean();
        template.setName("ForgotPassword");
        EmailDataBean emailDataBean = new EmailDataBean();
        List<String> listSendTo = new ArrayList<>();
        listSendTo.add(email);
        emailDataBean.setToAddresses(listSendTo);
        StringBuilder additionalTemplateInfo = new StringBuilder();
        additionalTemplateInfo.append("<table border=0 cellpadding=2 summary=\"\">");
        additionalTemplateInfo.append("<tr>");
        additionalTemplateInfo.append("<td>");
        additionalTemplateInfo.append("");
        additionalTemplateInfo.append("</td>");
        additionalTemplateInfo.append("<td>");
        additionalTemplateInfo.append("<b>" + tmpPwd + "</b>");
        additionalTemplateInfo.append("</td>");
        additionalTemplateInfo.append("</tr>");
        additionalTemplateInfo.append("</table>");
        // Template placeholders are filled from the account name, the temporary password, the
        // user's name and surname, and the userid.
        Map<String, String> keys = new HashMap<>();
        keys.put(EmailPlaceholders.REQUEST_ACCOUNT_NAME.getKey(), accountCfgName);
        keys.put(EmailPlaceholders.REQUEST_ACCOUNT_PASSWORD.getKey(), tmpPwd);
        keys.put(EmailPlaceholders.BENEFICIARY_NAME.getKey(), userName);
        keys.put(EmailPlaceholders.BENEFICIARY_SURNAME.getKey(), userSurname);
        keys.put(EmailPlaceholders.BENEFICIARY_USERID.getKey(), userid);

        try {
            // A null language tag passes a null locale to the notification; otherwise the tag is
            // parsed the same way as for the client info above.
            dao.submitNotification(keys, additionalTemplateInfo.toString(), emailDataBean, template.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName(), languageTag == null?null:Locale.forLanguageTag(languageTag), userid, NotificationType.EMAIL);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        // Success is reported as true together with a refreshed token for the same userid and
        // configuration.
        return new RestResponse(true, CryptoUtil.refreshTokenLight(userid, accountCfgName));
    }

    // Asks the challenge interface to send an SMS for the account, passing null as the second
    // argument, and returns true with a refreshed token once it returns without error.
    public RestResponse<Object> sendSMS(String userid, String accountCfgName, String token, String realm) throws BackendException {
        AccountBean accountBean = new AccountBean();
        accountBean.setCode(userid);
        accountBean.setPwdcfg_name(accountCfgName);
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

        try {
            this.iChallengeDirect.sendSms(accountBean, null, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(true, CryptoUtil.refreshTokenLight(userid, accountCfgName));
    }

    // Clears the state of the stored challenge responses for a userid, but only when the token
    // matches the SHA-256 hash of the userid joined to the secret. A mismatch raises
    // AuthorizationException 15 before any connection is opened.
    @Deprecated
    public RestResponse<Object> resetAttempts(String userid, String token, String realm) throws BackendException {
        String dbUser = Global.getDBUser(realm);
        HashUtil hashUtil = new HashUtil(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        // the token must be the hash of the userid followed by the shared secret
        if(!hashUtil.hash(userid + "<SHARED_SECRET>", "SHA-256").equals(token)) {
            throw new AuthorizationException(15);
        } else {
            ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
            dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

            try {
                PasswordServiceResponse answer = new PasswordServiceResponse();
                PasswordManagement passwordManagement = new PasswordManagement();
                passwordManagement.setCode(userid);
                // The management record is looked up by the userid together with password
                // configuration id 1.
                passwordManagement.setPasswordCfg(new PasswordCfg(1L));
                // checkID resolves the management record, which then serves as the filter for
                // finding every response linked to it.
                passwordManagement = (PasswordManagement)dao.getCntSQL().cmdHome.checkID(passwordManagement, true);
                answer.setPasswordManagement(passwordManagement);
                List<PasswordServiceResponse> responseToResetList = dao.getCntSQL().cmdHome.findByCriteria(answer);

                for(PasswordServiceResponse currentResponse : responseToResetList) {
                    // Each response found has its state set to null.
                    currentResponse.setState(null);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                dao.closeConnection();
            }

            // The refreshed token is built with "Ideas" as the configuration name rather than with
            // a value from the caller.
            return new RestResponse(true, CryptoUtil.refreshTokenLight(userid, "Ideas"));
        }
    }

    // Files a change-password request in which the user is both applicant and beneficiary,
    // carrying one account with the new password and an empty Block. It returns true when the
    // request gets a positive id: for example id 42 gives true, while null or 0 gives false.
    private boolean resetPassword(String userid, String accountCfgName, String token, String realm, String newPassword) throws BackendException {
        BeanList<AccountBean> accountToChangePwdList = new BeanList();
        AccountBean accountBean = new AccountBean();
        accountBean.setBlock(new Block());
        accountBean.setPwdcfg_name(accountCfgName);
        accountBean.setPassword(newPassword);
        accountBean.setCode(userid);
        accountToChangePwdList.add(accountBean);
        SwimRequestBean requestForGeneration = new SwimRequestBean();
        requestForGeneration.setApplicant_userid(userid);
        requestForGeneration.setBeneficiary_userid(userid);
        if(accountToChangePwdList != null && !accountToChangePwdList.isEmpty()) {
            requestForGeneration.setToChangePwd(accountToChangePwdList);
        }

        String dbUser = Global.getDBUser(realm);
        // This step logs under ACCESSREQUESTS and connects as "REQUESTSERVICES", not under the
        // forgot-password context that the other methods use.
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSREQUESTS));

        try {
            // The request runs under the "SelfCare/CHANGE_PASSWORD" context, with the
            // forgot-password permission set just below.
            InitializationParms params = new InitializationParms(realm, "SelfCare/CHANGE_PASSWORD", new UserBean());
            dao.setConnection(true, Global.getDBUser(realm), "REQUESTSERVICES", null, IdeasApplications.ACCESSREQUESTS.getName());
            params.setPermission("GEN/ForgotPasswordGEN$ForgotPassword");
            if((requestForGeneration.getToChangePwd() == null || requestForGeneration.getToChangePwd().isEmpty()) && requestForGeneration.getToReset() != null && !requestForGeneration.getToChangePwd().isEmpty()) {
                requestForGeneration.setToChangePwd(requestForGeneration.getToReset());
            }

            // the user has to change the generated password at the next login
            requestForGeneration.setAttr9("FORCECHANGEPWD");
            SwimRequestBean result = this.iRequestDirect.generateRequest(requestForGeneration, params, dao);
            return result.getId() != null && result.getId() > 0L;
        } catch (BackendException e) {
            // Only BackendException is caught, printed and rethrown; other exceptions propagate
            // directly, and the finally closes the connection in both cases.
            e.printStackTrace();
            throw e;
        } finally {
            dao.closeConnection();
        }
    }

    // Validation variant driven by ClientInfo. It takes the database user from the client info and
    // falls back to the client's realm only when that user is null, then opens the connection with
    // the ClientInfo itself.
    public RestResponse<Map<PasswordPolicy.State, String>> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList, String token, ClientInfo clientInfo) throws BackendException {
        String dbUser = clientInfo.getDbUser();
        if(dbUser == null) {
            dbUser = Global.getDBUser(clientInfo.getRealm());
        }

        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, clientInfo, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        Map<PasswordPolicy.State, String> hm = null;

        try {
            // The flag passed is the negation of isSelfRequest, so it is true only when the token
            // names a person other than the userBean's code.
            hm = this.iChallengeDirect.validatePassword(userBean, newPassword, accountBeanList, !this.isSelfRequest(token, userBean.getCode()), dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(hm);
    }

    // Generates a password for the given user and accounts and returns it in a single-entry map
    // under the key "password".
    public RestResponse<Map<String, String>> generatePassword(UserBean userBean, List<AccountBean> accountBeanList, String token, ClientInfo clientInfo) throws BackendException {
        String dbUser = clientInfo.getDbUser();
        if(dbUser == null) {
            dbUser = Global.getDBUser(clientInfo.getRealm());
        }

        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, clientInfo, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        String pwd = "";

        try {
            pwd = this.iChallengeDirect.generatePassword(userBean, accountBeanList, dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        Map<String, String> resultMap = new HashMap<>(1);
        resultMap.put("password", pwd);
        return new RestResponse(resultMap);
    }

    // Returns the names of the rules in the named flow, using context id 9 and flow type RUN. The
    // paging is sized Integer.MAX_VALUE so that all rules come back at once.
    public RestResponse<List<String>> getFlowRules(String flow, String realm) throws BackendException {
        String dbUser = Global.getDBUser(realm);
        RuleDAONew dao = new RuleDAONew(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        FlowBean flowBean = new FlowBean();
        flowBean.setName(flow);
        flowBean.setFlowContext_id(9L);
        List<String> flowRules = new ArrayList<>();

        try {
            dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
            BeanList<AbstractBean> bl = dao.findEntity(null, flowBean, FlowType.RUN, new Paging(Integer.MAX_VALUE));

            for(AbstractBean ab : bl) {
                // Every entity returned is cast to FlowRuleBean, so the lookup is expected to
                // yield only flow-rule beans.
                FlowRuleBean flowRuleBean = (FlowRuleBean)ab;
                flowRules.add(flowRuleBean.getName());
            }

            // The connection is closed explicitly only on the success path. On any failure,
            // ExceptionChecker gets the DAO and the log, and the caller then receives
            // BackendException 0.
            dao.closeConnection();
            return new RestResponse(flowRules);
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
            throw new BackendException(0);
        }
    }

    // Reads the system-wide password policy; no account configuration is involved.
    public RestResponse<PasswordPolicy> getSystemPasswordPolicy(String realm) throws BackendException {
        String dbUser = Global.getDBUser(realm);
        ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
        PasswordPolicy passwordPolicy = null;

        try {
            passwordPolicy = this.iAdminPasswordDirect.getSystemPasswordPolicy(dao);
        } catch (Exception e) {
            throw e;
        } finally {
            dao.closeConnection();
        }

        return new RestResponse(passwordPolicy);
    }

    // Lists the accounts a password change would reach. A null accountBean yields an empty
    // RestResponse, and an accountBean without a configuration name yields an empty BeanList.
    // Otherwise the configuration is looked up by name and its first match decides the filter.
    public RestResponse<List<AccountBean>> getPasswordSyncAccounts(String userid, String accountCfgName, AccountBean accountBean, String token, String realm) throws BackendException {
        if(accountBean == null) {
            return new RestResponse();
        } else {
            BeanList<AccountBean> affectedAccounts = new BeanList();
            String dbUser = Global.getDBUser(realm);
            if(accountBean.getPwdcfg_name() != null) {
                PwdCfgBean pwdCfgBean = new PwdCfgBean();
                pwdCfgBean.setName(accountBean.getPwdcfg_name());
                ChallengeDAO dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));

                BeanList<PwdCfgBean> pwdCfgBeans;
                try {
                    dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
                    // The first connection only reads the configuration and is closed here; the
                    // account search below opens a fresh DAO.
                    pwdCfgBeans = this.iPwdCfgDirect.find(pwdCfgBean, new Paging(Integer.MAX_VALUE), dao);
                    dao.closeConnection();
                } catch (Exception ex) {
                    ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
                    throw new BackendException(0);
                }

                if(pwdCfgBeans != null && pwdCfgBeans.size() > 0) {
                    PwdCfgBean pBean = pwdCfgBeans.get(0);
                    AccountBean filterBean = null;
                    // with password synchronization every account under the same policy is affected
                    if(pBean.getPwdPolicy_isPwdSync() != null && pBean.getPwdPolicy_isPwdSync() > 0L) {
                        PwdPolicyBean pwdPolicyBean = new PwdPolicyBean();
                        pwdPolicyBean.setId(pBean.getPwdPolicy_id());
                        filterBean = new AccountBean();
                        filterBean.setPwdcfg_name("");
                        filterBean.setCode("");
                        filterBean.setAccountType_name("");
                        filterBean.setPwdPolicyBean(pwdPolicyBean);
                    } else {
                        filterBean = new AccountBean();
                        filterBean.setPwdcfg_name(accountBean.getPwdcfg_name());
                        filterBean.setCode(accountBean.getCode());
                    }

                    UserBean userBean = new UserBean();
                    if(accountBean != null) {
                        // The person code from the request bean limits the account search to that
                        // user.
                        userBean.setCode(accountBean.getPerson_code());
                    }

                    dao = new ChallengeDAO(Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));

                    try {
                        dao.setConnection(true, dbUser, "FORGOTPASSWORD", null, IdeasApplications.ACCESSGOVERNANCECORE.getName());
                        // If no configuration matches the name, this search is skipped and the
                        // empty list created above is returned.
                        affectedAccounts = this.iUserDirect.findAccount(filterBean, userBean, true, new Paging(Integer.MAX_VALUE), dao);
                        dao.closeConnection();
                    } catch (Exception ex) {
                        ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE));
                        throw new BackendException(0);
                    }
                }
            }

            return new RestResponse(affectedAccounts);
        }
    }

    // Reads PERSON_CODE from the token and returns false only when both codes are present and
    // differ: for example "A" against "B" gives false. A missing code on either side, or any
    // failure while reading the token, gives true.
    private boolean isSelfRequest(String token, String beneficiaryCode) {
        try {
            ReadToken readToken = new ReadToken(token, true, null);
            String applicantCode = readToken.getUserParameter("PERSON_CODE");
            boolean isSelfRequest = true;
            if(applicantCode != null && beneficiaryCode != null && !applicantCode.equals(beneficiaryCode)) {
                isSelfRequest = false;
            }

            return isSelfRequest;
        } catch (Exception e) {
            return true;
        }
    }
}
