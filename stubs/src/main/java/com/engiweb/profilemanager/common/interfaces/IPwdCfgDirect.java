/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;

public interface IPwdCfgDirect {

	BeanList<PwdCfgBean> find(PwdCfgBean filter, Paging paging, DAO dao) throws BackendException;
}
