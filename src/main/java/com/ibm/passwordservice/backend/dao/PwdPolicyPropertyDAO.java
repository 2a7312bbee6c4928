/*
 * Query-only data access for password policy property rows. The constructor replaces the inherited
 * converter with PwdPolicyPropertyConverterImpl, so both find overloads convert through it. Each
 * overload turns a null filter into an empty bean, orders by name and passes paging to
 * findByCriteria.
 */
package com.ibm.passwordservice.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.PasswordCfgCntBean;
import com.engiweb.passwordservice.common.bean.PwdPolicyPropertyBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.passwordservice.backend.hbean.PasswordCfgCnt;
import com.ibm.passwordservice.backend.hbean.PwdPolicyProperty;
import com.ibm.passwordservice.backend.util.converter.PwdPolicyPropertyConverterImpl;

import java.util.List;

public class PwdPolicyPropertyDAO extends PasswordServiceSQLH
{

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public PwdPolicyPropertyDAO(ILogger logger)
    {
        super(logger);
        // Set after super so that this converter replaces whatever the parent installed, for every
        // conversion in this class.
        converter = new PwdPolicyPropertyConverterImpl(logger);
    }
    
    /**
     * Searches configuration content rows matching the filter bean's fields.
     */
    public BeanList<PasswordCfgCntBean> find(PasswordCfgCntBean bean, Paging paging)
    throws BackendException
    {
        if(bean == null)
            bean = new PasswordCfgCntBean();
        PasswordCfgCnt pwdCfgCnt = (PasswordCfgCnt)converter.AB2HB(bean);
        pwdCfgCnt.addOrder("name", 0);
        List l = cntSQL.cmdHome.findByCriteria(pwdCfgCnt, paging);
        BeanList<PasswordCfgCntBean> bl = converter.list2BeanList(l);
        return bl;
    }
    
    /**
     * Searches policy property rows matching the filter bean's fields.
     */
    public BeanList<PwdPolicyPropertyBean> find(PwdPolicyPropertyBean bean, Paging paging)
    throws BackendException
    {
        if(bean == null)
            bean = new PwdPolicyPropertyBean();
        PwdPolicyProperty prop = (PwdPolicyProperty)converter.AB2HB(bean);
        prop.addOrder("name", 0);
        List l = cntSQL.cmdHome.findByCriteria(prop, paging);
        BeanList<PwdPolicyPropertyBean> bl = converter.list2BeanList(l);
        return bl;
    }
}
