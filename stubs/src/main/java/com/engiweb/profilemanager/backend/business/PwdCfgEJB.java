/* Stand-in for the profile manager's password configurations: it hands on to the password service's own findPasswordCfg. */
package com.engiweb.profilemanager.backend.business;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.interfaces.IAdminPasswordServiceDirect;
import com.engiweb.profilemanager.common.interfaces.IPwdCfgDirect;
import com.engiweb.toolkit.common.BackendException;

import common.direct.DirectFactory;
import common.utils.annotation.Direct;

@Direct(name = "profilemanager.PwdCfgEJB")
public class PwdCfgEJB implements IPwdCfgDirect {

	@Override
	public BeanList<PwdCfgBean> find(PwdCfgBean filter, Paging paging, DAO dao) throws BackendException {
		return ((IAdminPasswordServiceDirect) DirectFactory.getDirectInterface("passwordServiceAdmin")).findPasswordCfg(filter, paging, dao);
	}
}
