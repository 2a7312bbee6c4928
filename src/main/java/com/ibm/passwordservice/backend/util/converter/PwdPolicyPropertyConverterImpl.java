package com.ibm.passwordservice.backend.util.converter;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.ConverterException;

import java.util.HashMap;

/**
 * Utility for password policy property conversion.
 */
public class PwdPolicyPropertyConverterImpl extends ABConverter {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016." + "\nUS Government Users Restricted Rights - Use, duplication or" + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n";

    /**
     * ABBean from HBBean. Map of pairs: key: hibBeanClassName value: javaBeanClassName
     */
    protected HashMap<String, String> abFromHB = new HashMap<String, String>();

    /**
     * HBBean from ABBean. Map of pairs: key: javaBeanClassName value: hibBeanClassName
     */
    protected HashMap<String, String> HBFromAb = new HashMap<String, String>();

    /**
     * Custom bean attribute. It is for unusual field name assignment Map of pairs: key: fieldNameInHibernate value: fieldNameInAB
     */
    private final HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

    public PwdPolicyPropertyConverterImpl(ILogger logger) {
        setLogger(logger);
        init();
    }

    public PwdPolicyPropertyConverterImpl() {
        init();
    }

    /**
     * 
     * @Info set the abFromHB and HBFromAb maps it means put in map a hb with relative ab, AB2HB: fromClass ab toClass hb , HB2AB: fromClass hb toClass
     *       ab
     */
    private void init() {
        // ABBean from HBBean - HBBean from ABBean
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PwdPolicyProperty", "com.engiweb.passwordservice.common.bean.PwdPolicyPropertyBean");
        this.HBFromAb.put("com.engiweb.passwordservice.common.bean.PwdPolicyPropertyBean", "com.ibm.passwordservice.backend.hbean.PwdPolicyProperty");

        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PasswordCfgCnt", "com.engiweb.passwordservice.common.bean.PasswordCfgCntBean");
        this.HBFromAb.put("com.engiweb.passwordservice.common.bean.PasswordCfgCntBean", "com.ibm.passwordservice.backend.hbean.PasswordCfgCnt");

    }

    @Override
    public AbstractBean HB2AB(Bean hb, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
        if (hb == null) {
            return null;
        }
        return super.HB2AB(hb, forceToThis, isPrefix4InspecionDisabled);
    }

    @Override
    public Bean AB2HB(AbstractBean ab, Bean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
        if (ab == null) {
            return null;
        }
        return super.AB2HB(ab, forceToThis, isPrefix4InspecionDisabled);
    }

    /**
     * @Info Get the name of ab field given the hib field name , custom the field name in ab differently from that in hibernate: it's useful only if are
     *       equals, to set the name in customBeans: customBeans.put("ID", "exovarId"); customBeans.put("setdata", "customField");
     * 
     * @return abFieldName
     */
    protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
        if ((this.fieldCustomBeans.get(hbClassName) != null) && (this.fieldCustomBeans.get(hbClassName).get(hFieldName) != null)) {
            return this.fieldCustomBeans.get(hbClassName).get(hFieldName);
        }
        else {
            return hFieldName.toUpperCase();
        }
    }

    @Override
    protected String getABClassNameFromHB(String hbClassName) {
        if (hbClassName == null) {
            return null;
        }
        if (this.abFromHB.get(hbClassName) != null) {
            return this.abFromHB.get(hbClassName);
        }
        else {
            return super.getABClassNameFromHB(hbClassName);
        }
    }

    @Override
    protected String getHBClassNameFromAB(String abClassName) {
        if (abClassName == null) {
            return null;
        }
        if (this.HBFromAb.get(abClassName) != null) {
            return this.HBFromAb.get(abClassName);
        }
        else {
            return super.getHBClassNameFromAB(abClassName);
        }
    }

}
