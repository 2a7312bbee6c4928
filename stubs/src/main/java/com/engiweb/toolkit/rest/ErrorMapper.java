/* Stand-in for the product toolkit's error answers: a JSON error with its code, 401 for an AuthorizationException, 400 for any other BackendException. */
package com.engiweb.toolkit.rest;

import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class ErrorMapper implements ExceptionMapper<Exception> {

	@Override
	public Response toResponse(Exception e) {
		if (e instanceof WebApplicationException) {
			return ((WebApplicationException) e).getResponse();
		}
		Map<String, Object> error = new LinkedHashMap<String, Object>();
		int status = 500;
		if (e instanceof BackendException) {
			status = e instanceof AuthorizationException ? 401 : 400;
			error.put("code", ((BackendException) e).getCode());
			error.put("message", e.getMessage());
		} else {
			Logger.getLogger(ErrorMapper.class.getName()).log(Level.SEVERE, "Unexpected error", e);
			error.put("message", "Internal error");
		}
		return Response.status(status).type(MediaType.APPLICATION_JSON).entity(error).build();
	}
}
