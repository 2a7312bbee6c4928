/*
 * Stand-in for the product toolkit's AutoFillParamsFilter. A call of a method that takes the
 * token header or a ClientInfo needs a valid token: a light one (no realm) only for its own
 * userid and never for a ClientInfo. From a token with a realm it builds the request's ClientInfo
 * (realm, its database user, the token's user, the locale of Accept-Language).
 */
package com.engiweb.toolkit.rest.filters;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.security.token.ReadToken;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.rest.ErrorMapper;

import org.glassfish.jersey.model.Parameter;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ExtendedUriInfo;

import java.util.Locale;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;

public class AutoFillParamsFilter implements ContainerRequestFilter {

	@Context
	private ExtendedUriInfo uriInfo;

	@Override
	public void filter(ContainerRequestContext ctx) {
		boolean takesToken = false;
		boolean takesClientInfo = false;
		for (Parameter p : uriInfo.getMatchedResourceMethod().getInvocable().getParameters()) {
			takesToken |= p.getSource() == Parameter.Source.HEADER && "token".equals(p.getSourceName());
			takesClientInfo |= p.getRawType() == ClientInfo.class;
		}
		if (!takesToken && !takesClientInfo) {
			return;
		}
		try {
			ReadToken token = new ReadToken(ctx.getHeaderString("token"), true, null);
			String realm = token.getUserParameter("REALM");
			if (realm == null && (takesClientInfo || !token.getUserParameter("USER_ID").equals(userid(ctx)))) {
				throw new AuthorizationException(15);
			}
			if (takesClientInfo) {
				ClientInfo clientInfo = new ClientInfo();
				clientInfo.setRealm(realm);
				clientInfo.setDbUser(Global.getDBUser(realm));
				clientInfo.setLastModUser(token.getUserParameter("USER_ID"));
				Locale locale = ctx.getAcceptableLanguages().get(0);
				clientInfo.setClientLocale(locale.getLanguage().equals("*") ? null : locale.toLanguageTag());
				ctx.setProperty(ClientInfo.class.getName(), clientInfo);
			}
		} catch (AuthorizationException e) {
			ctx.abortWith(new ErrorMapper().toResponse(e));
		}
	}

	/* the userid parameter of the call, from its query or its form */
	private static String userid(ContainerRequestContext ctx) {
		String userid = ctx.getUriInfo().getQueryParameters().getFirst("userid");
		if (userid == null && MediaType.APPLICATION_FORM_URLENCODED_TYPE.isCompatible(ctx.getMediaType())) {
			ContainerRequest request = (ContainerRequest) ctx;
			request.bufferEntity();
			userid = request.readEntity(Form.class).asMap().getFirst("userid");
		}
		return userid;
	}

	/** The ClientInfo the filter built for the request. */
	public static class ClientInfoSupplier implements Supplier<ClientInfo> {

		@Inject
		private Provider<ContainerRequest> request;

		@Override
		public ClientInfo get() {
			return (ClientInfo) request.get().getProperty(ClientInfo.class.getName());
		}
	}
}
