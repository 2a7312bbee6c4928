package com.ibm.interfaces;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * REST interface of the forgotten-password service: reads are GET with query parameters, changes
 * and sends are POST with form parameters; beans travel as JSON text. The token of resetAttempts
 * is the hash its own check expects, not a sign-in token: it comes as a form parameter.
 */
@Path("/passwordservice/challenge")
@Produces(MediaType.APPLICATION_JSON)
public interface IChallengeServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	@GET
	@Path("getChallenge")
	RestResponse<BeanList<ChallengeBean>> getChallenge(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@QueryParam("localeStr") String localeStr, @QueryParam("realm") String realm) throws BackendException;

	@GET
	@Path("getAllChallenge")
	RestResponse<BeanList<ChallengeBean>> getAllChallenge(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@QueryParam("localeStr") String localeStr, @QueryParam("realm") String realm) throws BackendException;

	@POST
	@Path("submitChallenge")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<BeanList<ChallengeBean>> submitChallenge(@FormParam("userid") String userid, @FormParam("accountCfgName") String accountCfgName,
			@FormParam("challengeResponse") BeanList<ChallengeBean> challengeResponse, @FormParam("realm") String realm) throws BackendException;

	@Deprecated
	@GET
	@Path("validatePassword")
	RestResponse<Map<PasswordPolicy.State, String>> validatePassword(@QueryParam("userid") String userid, @QueryParam("newPassword") String newPassword,
			@QueryParam("accountCfgNameList") List<String> accountCfgNameList, @QueryParam("localeStr") String localeStr, @QueryParam("realm") String realm) throws BackendException;

	@GET
	@Path("getConfiguration")
	RestResponse<List<ForgotPwdCfgBean>> getConfiguration(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@HeaderParam("token") String token, @QueryParam("realm") String realm) throws BackendException;

	@GET
	@Path("getPasswordPolicy")
	RestResponse<PasswordPolicy> getPasswordPolicy(@QueryParam("accountCfgName") String accountCfgName, @QueryParam("realm") String realm) throws BackendException;

	@POST
	@Path("sendEmail")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> sendEmail(@FormParam("userid") String userid, @FormParam("accountCfgName") String accountCfgName, @FormParam("email") String email,
			@FormParam("languageTag") String languageTag, @HeaderParam("token") String token, @FormParam("realm") String realm) throws BackendException;

	@POST
	@Path("sendSMS")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> sendSMS(@FormParam("userid") String userid, @FormParam("accountCfgName") String accountCfgName, @HeaderParam("token") String token,
			@FormParam("realm") String realm) throws BackendException;

	@Deprecated
	@POST
	@Path("resetAttempts")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> resetAttempts(@FormParam("userid") String userid, @FormParam("token") String token, @FormParam("realm") String realm) throws BackendException;

	@POST
	@Path("validatePassword")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Map<PasswordPolicy.State, String>> validatePassword(@FormParam("userBean") UserBean userBean, @FormParam("newPassword") String newPassword,
			@FormParam("accountBeanList") List<AccountBean> accountBeanList, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("generatePassword")
	RestResponse<Map<String, String>> generatePassword(@QueryParam("userBean") UserBean userBean, @QueryParam("accountBeanList") List<AccountBean> accountBeanList,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("getFlowRules")
	RestResponse<List<String>> getFlowRules(@QueryParam("flow") String flow, @QueryParam("realm") String realm) throws BackendException;

	@GET
	@Path("getSystemPasswordPolicy")
	RestResponse<PasswordPolicy> getSystemPasswordPolicy(@QueryParam("realm") String realm) throws BackendException;

	@GET
	@Path("getPasswordSyncAccounts")
	RestResponse<List<AccountBean>> getPasswordSyncAccounts(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@QueryParam("accountBean") AccountBean accountBean, @HeaderParam("token") String token, @QueryParam("realm") String realm) throws BackendException;
}
