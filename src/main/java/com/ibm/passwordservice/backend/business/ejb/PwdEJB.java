/*
 * Stateless session bean named passwordservice.PwdEJB, using bean-managed transactions, so the
 * container starts none for its methods. Calls pass through Interceptor and then AuthInterceptor,
 * in the listed order. Each method it defines returns null or has an empty body.
 */
package com.ibm.passwordservice.backend.business.ejb;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.toolkit.business.EJB;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.Interceptor;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

@Interceptors({Interceptor.class, AuthInterceptor.class})
@TransactionManagement(TransactionManagementType.BEAN)
@Stateless(name = "passwordservice.PwdEJB")
public class PwdEJB extends EJB implements IPwd {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    // Returns null.
    public String getApplication() {
        return null;
    }

    // Returns null for any dbUser.
    public ILogger getLogger(String dbUser) {
        return null;
    }

    // Empty body: no setup happens for the given dbUser.
    public void init(String dbUser) {
        
    }

    // Returns null rather than an ABConverter.
    protected ABConverter getConverter() {
        return null;
    }

    public String getApplicationKey() {
        return null;
    }

    @Override
    public void getValue() {

    }

}
