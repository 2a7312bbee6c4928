package com.ibm.interfaces;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;

import java.util.List;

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
 * REST interface of the password service administration: reads are GET with query parameters,
 * changes are POST with form parameters; beans travel as JSON text.
 */
@Path("/passwordservice/admin")
@Produces(MediaType.APPLICATION_JSON)
public interface IAdminPasswordServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor Corp.\n\n";

	@GET
	@Path("findPasswordCfg")
	RestResponse<BeanList<PwdCfgBean>> findPasswordCfg(@QueryParam("pwdCfgBean") PwdCfgBean pwdCfgBean, @QueryParam("p") Paging p, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("submitChallenge")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<BeanList<ChallengeBean>> submitChallenge(@FormParam("userid") String userid, @FormParam("accountCfgName") String accountCfgName,
			@FormParam("challengeResponse") BeanList<ChallengeBean> challengeResponse, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("updatePasswordCfg")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> updatePasswordCfg(@FormParam("pwdCfgBean") PwdCfgBean pwdCfgBean, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findPasswordCfgProperties")
	RestResponse<BeanList<PropertyBean>> findPasswordCfgProperties(@QueryParam("propBean") PropertyBean propBean, @QueryParam("pwdCfgBean") PwdCfgBean pwdCfgBean,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("updatePwdCfgProperties")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> updatePwdCfgProperties(@FormParam("blProperties") BeanList<PropertyBean> blProperties, @FormParam("pwdCfgBean") PwdCfgBean pwdCfgBean,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findPasswordManagement")
	RestResponse<BeanList<AccountBean>> findPasswordManagement(@QueryParam("accountBean") AccountBean accountBean, @QueryParam("pwdCfgBean") PwdCfgBean pwdCfgBean,
			@QueryParam("p") Paging p, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findPasswordManagementTL")
	RestResponse<BeanList<AccountBean>> findPasswordManagementTL(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@QueryParam("accountBean") AccountBean accountBean, @QueryParam("pwdCfgBean") PwdCfgBean pwdCfgBean, @QueryParam("p") Paging p, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("updatePasswordManagement")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> updatePasswordManagement(@FormParam("accountBean") AccountBean accountBean, @HeaderParam("token") String token, @Context ClientInfo clientInfo)
			throws BackendException;

	@GET
	@Path("findChallenge")
	RestResponse<BeanList<ChallengeBean>> findChallenge(@QueryParam("pwdCfgBean") PwdCfgBean pwdCfgBean, @QueryParam("challenge") ChallengeBean challenge, @QueryParam("p") Paging p,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findChallengeAllLanguages")
	RestResponse<BeanList<I18nMessageBean>> findChallengeAllLanguages(@QueryParam("challenge") ChallengeBean challenge, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("createChallenge")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<ChallengeBean> createChallenge(@FormParam("pwdCfgBean") PwdCfgBean pwdCfgBean, @FormParam("messagesBl") BeanList<I18nMessageBean> messagesBl,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("updateChallenge")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> updateChallenge(@FormParam("challenge") ChallengeBean challenge, @FormParam("messagesBl") BeanList<I18nMessageBean> messagesBl,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("deleteChallenge")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> deleteChallenge(@FormParam("challenge") ChallengeBean challenge, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("getPasswordPolicy")
	RestResponse<PasswordPolicy> getPasswordPolicy(@QueryParam("passwordCfg") PwdCfgBean passwordCfg, @HeaderParam("token") String token, @Context ClientInfo clientInfo)
			throws BackendException;

	@GET
	@Path("getPwdPolicy")
	RestResponse<PasswordPolicy> getPwdPolicy(@QueryParam("passwordCfg") PwdCfgBean passwordCfg, @HeaderParam("token") String token, @Context ClientInfo clientInfo)
			throws BackendException;

	@GET
	@Path("getMergedPasswordPolicies")
	RestResponse<PasswordPolicy> getMergedPasswordPolicies(@QueryParam("passwordCfgList") List<PwdCfgBean> passwordCfgList, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("getAllSupportedLocale")
	RestResponse<List<String>> getAllSupportedLocale(@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;
}
