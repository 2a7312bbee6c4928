package com.ibm.localizationservice.backend.business.direct;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import common.direct.AbstractDirect;

public abstract class ALocalizationServiceDirect extends AbstractDirect {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public ILogger getLogger(String dbUser) {
		return Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE);
	}

	public String getApplication() {
		return IdeasApplications.ACCESSGOVERNANCECORE.getName();
	}

	public String getApplicationKey() {
		return IdeasApplications.ACCESSGOVERNANCECORE.getAcronym();
	}

	public DAO openDAO(boolean commit, ClientInfo clientInfo, String lastModUser, String cod_oper, ILogger logger) throws BackendException {
		return null;
	}

	public DAO openDAO(boolean commit, String dbUser, String lastModUser, String cod_oper, ILogger logger) throws BackendException {
		return null;
	}

	protected ABConverter getConverter() {
		return null;
	}
}
