/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.crossideas.ap.common.interfaces;

import com.crossideas.ap.common.bean.InitializationParms;
import com.crossideas.ap.common.bean.SwimRequestBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.toolkit.common.BackendException;

public interface IRequestDirect {

	SwimRequestBean generateRequest(SwimRequestBean request, InitializationParms params, DAO dao) throws BackendException;
}
