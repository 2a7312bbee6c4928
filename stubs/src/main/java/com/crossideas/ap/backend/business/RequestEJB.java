/*
 * Stand-in for the provisioning engine (access requests): it records the request in its own
 * table SWIM_REQUEST and returns it with its new id; it does not carry the request out.
 */
package com.crossideas.ap.backend.business;

import com.crossideas.ap.common.bean.InitializationParms;
import com.crossideas.ap.common.bean.SwimRequestBean;
import com.crossideas.ap.common.interfaces.IRequestDirect;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.toolkit.common.BackendException;

import common.utils.annotation.Direct;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

@Direct(name = "accessprovisioning.RequestEJB")
public class RequestEJB implements IRequestDirect {

	@Override
	public SwimRequestBean generateRequest(SwimRequestBean request, InitializationParms params, DAO dao) throws BackendException {
		List<String> accounts = new ArrayList<String>();
		for (AccountBean account : request.getToChangePwd()) {
			accounts.add(account.getCode() + "@" + account.getPwdcfg_name());
		}
		Long id = dao.getCntSQL().cmdHome.getSession().doReturningWork(con -> {
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO SWIM_REQUEST (APPLICANT, BENEFICIARY, PROCESS, PERMISSION, ATTR9, ACCOUNTS)"
					+ " VALUES (?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
				ps.setString(1, request.getApplicant_userid());
				ps.setString(2, request.getBeneficiary_userid());
				ps.setString(3, params.getProcess());
				ps.setString(4, params.getPermission());
				ps.setString(5, request.getAttr9());
				ps.setString(6, String.join(",", accounts));
				ps.executeUpdate();
				try (ResultSet keys = ps.getGeneratedKeys()) {
					keys.next();
					return keys.getLong(1);
				}
			}
		});
		request.setId(id);
		return request;
	}
}
