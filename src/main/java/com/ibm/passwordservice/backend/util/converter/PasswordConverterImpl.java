/*
 * Converts between the password service's Hibernate entity beans and the application beans by
 * extending ABConverter. Both constructors run init, which fills two class-name maps, before any
 * conversion happens. The overridden class-name lookups answer from those maps first and fall back
 * to the superclass. The custom-convert overrides copy by hand the fields that do not line up by
 * name: the account block, the password configuration, the person and the challenge status.
 */
package com.ibm.passwordservice.backend.util.converter;

import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.Block;
import com.engiweb.toolkit.common.ConverterException;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PasswordChallenge;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;

import java.util.HashMap;

/**
 * Utility for passwordservice conversion.
 */
public class PasswordConverterImpl extends ABConverter {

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

    public PasswordConverterImpl(ILogger logger) {
        // The logger is set before init, so it is already in place when the maps are built.
        setLogger(logger);
        init();
    }

    public PasswordConverterImpl() {
        init();
    }

    /**
     * 
     * @Info set the abFromHB and HBFromAb maps it means put in map a hb with relative ab, AB2HB: fromClass ab toClass hb , HB2AB: fromClass hb toClass
     * ab
     */
    private void init() {
        // ABBean from HBBean
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PasswordManagement", "com.engiweb.profilemanager.common.bean.AccountBean");
        // Each entry here is paired with its reverse in HBFromAb below, so a class converts both
        // ways.
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PasswordCfg", "com.engiweb.profilemanager.common.bean.PwdCfgBean");
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PasswordChallenge", "com.engiweb.passwordservice.common.bean.ChallengeBean");
        this.abFromHB.put("com.ibm.localizationservice.backend.hbean.I18nMessage", "com.engiweb.localizationservice.common.bean.I18nMessageBean");

        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PwdPolicy", "com.engiweb.passwordservice.common.bean.PwdPolicyBean");
        // PwdPolicyProperty maps to PropertyBean in this direction only; HBFromAb has no entry for
        // PropertyBean, so converting PropertyBean back is resolved by the superclass.
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PwdPolicyProperty", "com.engiweb.profilemanager.common.bean.PropertyBean");
        this.abFromHB.put("com.ibm.passwordservice.backend.hbean.PwdPolicyWord", "com.engiweb.passwordservice.common.bean.PwdPolicyWordBean");

        // HBBean from ABBean
        this.HBFromAb.put("com.engiweb.profilemanager.common.bean.AccountBean", "com.ibm.passwordservice.backend.hbean.PasswordManagement");
        this.HBFromAb.put("com.engiweb.profilemanager.common.bean.PwdCfgBean", "com.ibm.passwordservice.backend.hbean.PasswordCfg");
        this.HBFromAb.put("com.engiweb.passwordservice.common.bean.ChallengeBean", "com.ibm.passwordservice.backend.hbean.PasswordChallenge");
        this.HBFromAb.put("com.engiweb.localizationservice.common.bean.I18nMessageBean", "com.ibm.localizationservice.backend.hbean.I18nMessage");

        this.HBFromAb.put("com.engiweb.passwordservice.common.bean.PwdPolicyBean", "com.ibm.passwordservice.backend.hbean.PwdPolicy");
        this.HBFromAb.put("com.engiweb.passwordservice.common.bean.PwdPolicyWordBean", "com.ibm.passwordservice.backend.hbean.PwdPolicyWord");
    }

    @Override
    public AbstractBean HB2AB(Bean hb, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
        // A null entity gives a null result here and is never passed to the superclass.
        if (hb == null) {
            return null;
        }
        return super.HB2AB(hb, forceToThis, isPrefix4InspecionDisabled);
    }

    @Override
    public Bean AB2HB(AbstractBean ab, Bean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
        // A null application bean gives a null result and is never passed to the superclass.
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
        // The lookup is two-level, first by Hibernate class name and then by field name, and the
        // custom name wins only when both levels hit.
        if ((this.fieldCustomBeans.get(hbClassName) != null) && (this.fieldCustomBeans.get(hbClassName).get(hFieldName) != null)) {
            return this.fieldCustomBeans.get(hbClassName).get(hFieldName);
        }
        else {
            // Without a custom entry the AB field name is the Hibernate name in upper case, so
            // "pwdcfg_id" becomes "PWDCFG_ID".
            return hFieldName.toUpperCase();
        }
    }

    @Override
    protected String getABClassNameFromHB(String hbClassName) {
        // A null name returns null without consulting either the local map or the superclass.
        if (hbClassName == null) {
            return null;
        }
        // Classes registered in init take priority; any other class name is resolved by the
        // superclass.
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
        // Same rule as getABClassNameFromHB, using the reverse map.
        if (this.HBFromAb.get(abClassName) != null) {
            return this.HBFromAb.get(abClassName);
        }
        else {
            return super.getHBClassNameFromAB(abClassName);
        }
    }

    /**
     * Override this method to manage your particular conversion, you have ab and hb bean instance.
     */
    @Override
    protected Bean customConvertAB2HB(AbstractBean ab, Bean hb) {

        // Relies on the AccountBean to PasswordManagement mapping from init: the casts of hb throw
        // ClassCastException if any other entity class is passed with an AccountBean.
        if (ab instanceof AccountBean) {
            Block block = ((AccountBean) ab).getBlock();
            // The block is stored as its getFind() string in attr2; customConvertHB2AB parses it
            // back from there.
            if (block != null) {
                ((PasswordManagement) hb).setAttr2(block.getFind());
            }
            // When pwdcfg_id is set the person is copied too, even if person_id is null; the check
            // further down copies it again only when it is non-null.
            if (((AccountBean) ab).getPwdcfg_id() != null) {
                // Whichever of id, name or description is present first creates the PasswordCfg,
                // and the later checks fill that same instance. Setting only the name "AD" gives a
                // new PasswordCfg with name "AD" and no id.
                if (((PasswordManagement) hb).getPasswordCfg() == null) {
                    ((PasswordManagement) hb).setPasswordCfg(new PasswordCfg());
                }
                ((PasswordManagement) hb).getPasswordCfg().setId(((AccountBean) ab).getPwdcfg_id());
                ((PasswordManagement) hb).setPerson(((AccountBean) ab).getPerson_id());
            }
            if (((AccountBean) ab).getPwdcfg_name() != null) {
                if (((PasswordManagement) hb).getPasswordCfg() == null) {
                    ((PasswordManagement) hb).setPasswordCfg(new PasswordCfg());
                }
                ((PasswordManagement) hb).getPasswordCfg().setName(((AccountBean) ab).getPwdcfg_name());
            }
            if (((AccountBean) ab).getPwdcfg_description() != null) {
                if (((PasswordManagement) hb).getPasswordCfg() == null) {
                    ((PasswordManagement) hb).setPasswordCfg(new PasswordCfg());
                }
                ((PasswordManagement) hb).getPasswordCfg().setDescription(((AccountBean) ab).getPwdcfg_description());
            }
            if (((AccountBean) ab).getPerson_id() != null) {
                ((PasswordManagement) hb).setPerson(((AccountBean) ab).getPerson_id());
            }
            // Returns without calling the superclass hook, so this method alone decides the extra
            // fields for accounts.
            return hb;
        }
        if (ab instanceof ChallengeBean) {
            ((PasswordChallenge) hb).setState(((ChallengeBean) ab).getStatus());
            return hb;
        }
        // Other bean types get only the superclass's custom handling.
        return super.customConvertAB2HB(ab, hb);
    }

    @Override
    protected AbstractBean customConvertHB2AB(Bean hb, AbstractBean ab) {

        if (hb instanceof PasswordManagement) {
            // A new Block is built from attr2 on every conversion, which replaces any block the
            // target bean already held.
            Block block = new Block();
            block.parse(((PasswordManagement) hb).getAttr2());
            ((AccountBean) ab).setBlock(block);
            ((AccountBean) ab).setPerson_id(((PasswordManagement) hb).getPerson());
            // Without a PasswordCfg the three pwdcfg fields of the target are left unchanged.
            if (((PasswordManagement) hb).getPasswordCfg() != null) {
                PasswordCfg pwdCfg = ((PasswordManagement) hb).getPasswordCfg();
                ((AccountBean) ab).setPwdcfg_id(pwdCfg.getId());
                ((AccountBean) ab).setPwdcfg_name(pwdCfg.getName());
                ((AccountBean) ab).setPwdcfg_description(pwdCfg.getDescription());
            }
        }
        if (hb instanceof PasswordChallenge) {
            ((ChallengeBean) ab).setStatus(((PasswordChallenge) hb).getState());
        }

        // Unlike the AB-to-HB direction, both handled types also go through the superclass hook
        // afterwards.
        return super.customConvertHB2AB(hb, ab);
    }

    /**
     * Builds an account with code "A001" and password configuration name "AD" and converts it to a
     * PasswordManagement. This exercises the name branch of customConvertAB2HB, which creates the
     * PasswordCfg.
     */
    public static void main(String[] arg) throws Exception {
        PasswordConverterImpl converter = new PasswordConverterImpl();
        AccountBean acco = new AccountBean();
        acco.setCode("A001");
        acco.setPwdcfg_name("AD");

        // The cast holds because AccountBean is mapped to PasswordManagement in HBFromAb.
        PasswordManagement hb = (PasswordManagement) converter.AB2HB(acco);

    }
}
