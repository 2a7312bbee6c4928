/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.HashMap;

public interface IUserDirect {

	HashMap<String, String> findPersonalDataFromAccount(String accountCode, String accountCfgName, DAO dao) throws BackendException;

	BeanList<AccountBean> findAccount(AccountBean filter, UserBean user, boolean onlyOwned, Paging paging, DAO dao) throws BackendException;
}
