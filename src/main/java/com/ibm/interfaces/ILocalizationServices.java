package com.ibm.interfaces;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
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
 * REST interface of the localization service: reads are GET with query parameters, changes are
 * POST with form parameters; beans travel as JSON text.
 */
@Path("/localizationservice")
@Produces(MediaType.APPLICATION_JSON)
public interface ILocalizationServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@GET
	@Path("getAllSupportedLocale")
	RestResponse<List<String>> getAllSupportedLocale(@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("createLocalization")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<BeanList<I18nMessageBean>> createLocalization(@FormParam("localizationBean") LocalizationBean localizationBean, @FormParam("messagesBl") BeanList<I18nMessageBean> messagesBl,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@POST
	@Path("insertI18nMessages")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	RestResponse<Object> insertI18nMessages(@FormParam("localizationBean") LocalizationBean localizationBean, @FormParam("messagesBl") BeanList<I18nMessageBean> messagesBl,
			@HeaderParam("token") String token, @Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findMessages")
	RestResponse<BeanList<I18nMessageBean>> findMessages(@QueryParam("filter") I18nMessageBean filter, @QueryParam("page") Paging page, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;

	@GET
	@Path("findLocalization")
	RestResponse<BeanList<LocalizationBean>> findLocalization(@QueryParam("filter") LocalizationBean filter, @HeaderParam("token") String token, @Context ClientInfo clientInfo)
			throws BackendException;

	@GET
	@Path("resolveLanguage")
	RestResponse<LanguageBean> resolveLanguage(@QueryParam("languageCode") String languageCode, @QueryParam("languageCountry") String languageCountry, @HeaderParam("token") String token,
			@Context ClientInfo clientInfo) throws BackendException;
}
