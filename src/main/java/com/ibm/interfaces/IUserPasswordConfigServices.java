package com.ibm.interfaces;

import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;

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
 * REST interface of a user's challenge answers: reads are GET with query parameters, changes are
 * POST with form parameters; beans travel as JSON text.
 */
@Path("/passwordservice/user")
@Produces(MediaType.APPLICATION_JSON)
public interface IUserPasswordConfigServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor Corp.\n\n";

	@GET
	@Path("findUserChallengesAndAnswers")
	RestResponse<BeanList<ChallengeBean>> findUserChallengesAndAnswers(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("getAllAnswers")
	RestResponse<BeanList<ChallengeBean>> getAllAnswers(@QueryParam("userid") String userid, @QueryParam("accountCfgName") String accountCfgName, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("saveAnswers")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<BeanList<ChallengeBean>> saveAnswers(@FormParam("userid") String userid, @FormParam("accountCfgName") String accountCfgName,
			@FormParam("challengeResponse") BeanList<ChallengeBean> challengeResponse, @HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;
}
