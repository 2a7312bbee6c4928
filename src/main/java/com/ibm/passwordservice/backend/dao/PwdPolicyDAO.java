/*
 * Data access for password policies, run through the inherited converter, which maps between
 * application beans and persisted entities, and the inherited cntSQL command home. A policy is
 * stored with a unique name and at once seeded with default property rows. Property updates can
 * first be checked with PasswordPolicyUtil and then written as inserts or updates. Account
 * configurations are linked to a policy by setting their policy reference and unlinked by clearing
 * it. Dictionary words are kept per policy. Most methods first resolve the caller's policy bean
 * through checkID and then attach that resolved entity to the child rows they write or query.
 */
package com.ibm.passwordservice.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.PwdPolicyBean;
import com.engiweb.passwordservice.common.bean.PwdPolicyWordBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.passwordservice.common.policies.PasswordPolicyUtil;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PwdPolicy;
import com.ibm.passwordservice.backend.hbean.PwdPolicyProperty;
import com.ibm.passwordservice.backend.hbean.PwdPolicyWord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PwdPolicyDAO extends PasswordServiceSQLH
{

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public PwdPolicyDAO(ILogger logger)
    {
        super(logger);
    }

    /**
     * Default properties for a newly inserted policy, one row per property as {name, value}.
     * generatePwdCfgDefProp walks every row in order. Rows with an empty second column are stored
     * with an empty-string value.
     */
    private final String pwdCfgDefault[][] =
    { { "ACCOUNT_CREATION_DISABLE",                             "0" },
      { "ACCOUNT_CREATION_FORCE_CHANGE_PWD",                    "0" },
      { "ACCOUNT_CREATION_CHECK_PWD",                           "1" },
      { "ACCOUNT_CREATION_ENCRYPTED_PWD",                       "0" },
      { "ENABLE_PWD_NULL",                                      "0" },
      { "ACCOUNT_CREATION_USERID_POLICY",                     "Ideas" },
      { "ACCOUNT_CREATION_FLOW_ENABLED",                        "0" },
      { "ACCOUNT_CREATION_FLOWID",                                "" },
      { "ACCOUNT_SEND_EMAIL_ON_CHANGE_PASSWORD_ENABLE",         "0" }, 
      { "ACCOUNT_SEND_EMAIL_ON_CHANGE_PASSWORD_TEMPLATE", "Password Notification" },
      { "ACCOUNT_CHECK",                                        "0" },
      { "ACCOUNT_DISABLE_PERIOD",                               "0" },
      { "ACCOUNT_PWD_LIFE",                                     "0" },
      { "ACCOUNT_PWD_VIOLATION",                                "0" },
      { "ACCOUNT_MAX_INACTIVE_PERIOD",                          "0" },
      { "ACCOUNT_PWD_EXPIRE_WARNING",                           "0" },
      { "ACCOUNT_PWD_EXPIRED_FORCE_CHANGE",                     "0" },
      { "PROPAGA_PWD",                                          "0" },
      { "PROPAGA_PWD_ALG",                                 "INTERNAL" },
      { "ACCOUNT_EXPIRE_TIME",                                  "0" },
      { "ACCOUNT_EXPIRED_BLOCK",                                "0" },
      { "ACCOUNT_EXPIRED_BLOCK_CODE",                           "0" },
      { "PWD_CHECK_BUILD",                                      "1" },
      { "PWD_MIN_LENGTH",                                       "0" },
      { "PWD_MAX_LENGTH",                                       "0" },
      { "PWD_UPPER_CASE",                                       "0" },
      { "PWD_LOWER_CASE",                                       "0" },
      { "PWD_SPECIAL_CHAR",                                     "0" },
      { "PWD_NUM_CHAR",                                         "0" },
      { "PWD_CHECK_PD",                                         "0" },
      { "PWD_EXTENDED_SPECIAL_CHAR",                            "0" },
      { "ACCOUNT_NO_LAST_N_PWD",                                "0" },
      { "PWD_DEFAULT",                                         "" },
      { "PWD_SPECIAL_CHAR_ALLOWED", "11111111111111111111111111111111" },
      { "PWD_RULE_CHECK",                                       "0" },
      { "PWD_RULE_NAME",                                           "" },
      { "PWD_MAX_REPEATED_CHAR",                                "0" },
      { "PWD_REPEATED_CHAR_CASE_SENSITIVE",                     "0" },
      { "PWD_DICTIONARY",                                     "0" }
    }; 
    
    /**
     * Name uniqueness is checked before anything is written. A probe holding only the name is
     * looked up, and any stored key means another policy already has that name, so a DBMSException
     * is thrown. Otherwise the policy is inserted, its default properties are added, and the
     * persisted entity is converted back to a bean for the caller.
     */
    public PwdPolicyBean insert(PwdPolicyBean pwdCfgBean)
    throws BackendException
    {
        if (pwdCfgBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        PwdPolicy pwdcfg = (PwdPolicy) converter.AB2HB(pwdCfgBean);
        PwdPolicy pwdcfg2 = new PwdPolicy();
        pwdcfg2.setName(pwdcfg.getName());
        // The probe carries only the name, so the lookup matches on name rather than on any key
        // the caller's bean holds.
        pwdcfg2 = (PwdPolicy) cntSQL.cmdHome.checkID(pwdcfg2, false);
        if(pwdcfg2.getKey() != null)
        {
            logger.debug("STOP ");
            logger.error("ERROR  : Element already exists");
            throw new DBMSException(720);
        }
        pwdcfg = (PwdPolicy)insertHB(pwdcfg);
        // Defaults are added only after insertHB, because each property row references the
        // persisted policy returned by it.
        generatePwdCfgDefProp(pwdcfg);
        logger.debug("STOP ");
        return (PwdPolicyBean) converter.HB2AB(pwdcfg);
    }
    
    /**
     * Adds one property row per pwdCfgDefault entry, each linked to the given policy. It does not
     * look for existing rows with the same name first, so callers pass a policy that has no
     * properties yet, as insert does.
     */
    public void generatePwdCfgDefProp(PwdPolicy pwdPolicy)
    throws BackendException
    {
        logger.debug("START ");
        for(int i = 0; i < pwdCfgDefault.length; i++)
        {
            PwdPolicyProperty pwdcfgcnt = new PwdPolicyProperty();
            pwdcfgcnt.setPwdPolicy(pwdPolicy);
            pwdcfgcnt.setName(pwdCfgDefault[i][0]);
            pwdcfgcnt.setValue(pwdCfgDefault[i][1]);
            insertHB(pwdcfgcnt);
        }
        logger.debug("STOP ");
    }
    
  /*
   * Find the properties for a given policy, according to the passed search criteria
   */
    public BeanList<PropertyBean> findPolicyProperties(PropertyBean propBean ,PwdPolicyBean policyBean)
    throws BackendException
    {
        if(policyBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        
        PwdPolicy policy = (PwdPolicy)converter.AB2HB(policyBean);
        policy = (PwdPolicy)cntSQL.cmdHome.checkID(policy, true);
            
        if(propBean == null)
            propBean = new PropertyBean();  
        
        PwdPolicyProperty pwdcfgCnt = new PwdPolicyProperty();
        pwdcfgCnt.setPwdPolicy(policy);
        String name = propBean.getPropertyKey_name();
        if (name == null || name.length() == 0)
            name = propBean.getName();
        pwdcfgCnt.setName(name);
        pwdcfgCnt.setValue(propBean.getValue());
        List list = cntSQL.cmdHome.findByCriteria(pwdcfgCnt);
        BeanList<PropertyBean> result = converter.list2BeanList(list);
        logger.debug("STOP ");
        return result;
    }

    /**
     * An empty or null list returns before any lookup. The stored policy is turned back into a
     * bean so that the optional PasswordPolicyUtil check works on stored policy fields, not on the
     * caller's copy. Each property is then upserted by name within this policy: a probe id of 0
     * means no row, so one is inserted, and a positive id means the row is updated. Because the
     * check runs before the loop, a failing check writes nothing.
     */
    public void updatePolicyProperties(BeanList<PropertyBean> blProperties , PwdPolicyBean pwdPolicyBean)
    throws BackendException
    {
        if(pwdPolicyBean == null)
            throw new DBMSException(310);
        if(blProperties == null || blProperties.isEmpty())
            return;
        logger.debug("START ");
        PwdPolicy policy = (PwdPolicy)converter.AB2HB(pwdPolicyBean);
        policy = (PwdPolicy)cntSQL.cmdHome.checkID(policy, true);
        
        /*
         * re-construct bean from the stored policy
         */
        pwdPolicyBean = (PwdPolicyBean) converter.HB2AB(policy);
        HashMap<String, String> hm = createHashMap(blProperties);
        // Only the presence of the key matters, not its value. A list carrying PWD_CHECK_BUILD
        // with value "0" still runs the check. The map is keyed by getName only, so an entry
        // naming the property only through propertyKey_name does not trigger it.
        if (hm.get("PWD_CHECK_BUILD") != null)
        {
            // The policy is built from the incoming property list, so the check judges the values
            // about to be written.
            PasswordPolicy pwdPolicy = PasswordPolicyUtil.getPasswordPolicy(pwdPolicyBean, blProperties);
            PasswordPolicyUtil.executeCheck(pwdPolicy);
        }
        
        try
        {
            for(int i = 0; i < blProperties.size(); i++)
            {
                PropertyBean pB = blProperties.get(i);
                PwdPolicyProperty pwdcfgCnt = new PwdPolicyProperty();
                String name = pB.getPropertyKey_name();
                if (name == null || name.length() == 0)
                    name = pB.getName();
                pwdcfgCnt.setName(name);
                pwdcfgCnt.setPwdPolicy(policy);
                // The probe holds name and policy, so the lookup finds this policy's row for that
                // name. The returned id then selects insert or update below.
                pwdcfgCnt = (PwdPolicyProperty)cntSQL.cmdHome.checkID(pwdcfgCnt, false);
                if(pwdcfgCnt.getId() == 0)          
                {
                    pwdcfgCnt.setValue(pB.getValue());
                    insertHB(pwdcfgCnt);
                } else
                if(pwdcfgCnt.getId() > 0)
                {
                    pwdcfgCnt.setValue(pB.getValue());    
                    updateHB(pwdcfgCnt);
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            // BackendExceptions are rethrown unchanged. Any other throwable, including runtime
            // errors from insertHB or updateHB, becomes a DBMSException.
            throw t instanceof BackendException ? (BackendException) t : new DBMSException(300);
        }
        
        logger.debug("STOP ");
    }

    /**
     * Links each listed account configuration to the resolved policy by setting its policy
     * reference and saving it. bl must not be null. Configurations whose id resolves to no stored
     * key are skipped without error. One already linked to another policy is moved to this one,
     * since setPwdPolicy overwrites the reference.
     */
    public void addAccountCfg(PwdPolicyBean pwdSyncCfgBean , List<PwdCfgBean> bl)
    throws BackendException
    {
        if(pwdSyncCfgBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        
        PwdPolicy pwdSyncCfg = (PwdPolicy)converter.AB2HB(pwdSyncCfgBean);
        pwdSyncCfg = (PwdPolicy)cntSQL.cmdHome.checkID(pwdSyncCfg, true);
        Iterator<PwdCfgBean> iter = bl.iterator();
        while (iter.hasNext())
        {
            PwdCfgBean pwdCfgBean = iter.next();
            PasswordCfg pwdCfgTmp = new PasswordCfg();
            pwdCfgTmp.setId(pwdCfgBean.getId());
            pwdCfgTmp = (PasswordCfg)cntSQL.cmdHome.checkID(pwdCfgTmp, false);
            if(pwdCfgTmp.getKey() != null)
            {
                pwdCfgTmp.setPwdPolicy(pwdSyncCfg);
                cntSQL.cmdHome.saveORupdate(pwdCfgTmp);
            }
        }
        
        logger.debug("STOP ");
    }
    
    /**
     * Rejects a rename that collides with another policy. With policy A (key 5) renamed to the
     * name of policy B (key 7), the probe returns key 7, which differs from 5, so it throws.
     * Keeping A's own name returns key 5 and passes. When either key is null the comparison is
     * skipped and the update goes ahead.
     */
    public void update(PwdPolicyBean pwdCfgBean) 
    throws BackendException
    {
        if(pwdCfgBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        
        PwdPolicy pwdcfg = (PwdPolicy)converter.AB2HB(pwdCfgBean);
        PwdPolicy pwdcfg2 = new PwdPolicy();
        pwdcfg2.setName(pwdcfg.getName());
        pwdcfg2 = (PwdPolicy)cntSQL.cmdHome.checkID(pwdcfg2, false);
        if(pwdcfg2.getKey() != null && pwdcfg.getKey() != null && !pwdcfg2.getKey().equals(pwdcfg.getKey()))
        {
            logger.debug("STOP ");
            logger.error("ERROR  : Element already exists");
            throw new DBMSException(720);
        }
        updateHB(pwdcfg);
        logger.debug("STOP ");
    }

    /**
     * A null filter is replaced by an empty bean, and results are ordered by name with the
     * caller's paging passed through.
     */
    public BeanList<PwdPolicyBean> find(PwdPolicyBean bean, Paging paging)
    throws BackendException
    {
        if(bean == null)
            bean = new PwdPolicyBean();
        PwdPolicy pwdCfg = (PwdPolicy)converter.AB2HB(bean);
        pwdCfg.addOrder("name", 0);
        List l = cntSQL.cmdHome.findByCriteria(pwdCfg, paging);
        BeanList<PwdPolicyBean> bl = converter.list2BeanList(l);
        return bl;
    }

    /**
     * Scopes the search by writing the resolved policy id into the caller's pwdCfgBean, which is
     * changed as a side effect and must not be null. The inherited findAB runs the query.
     */
    public BeanList<PwdCfgBean> getAccountCfg(PwdPolicyBean pwdSyncCfgBean, PwdCfgBean pwdCfgBean, Paging paging)
    throws BackendException
    {
        if(pwdSyncCfgBean == null)
            throw new DBMSException(310);
        BeanList<PwdCfgBean> bl = null;
        logger.debug("START ");
            
        PwdPolicy pwdSyncCfg = (PwdPolicy)converter.AB2HB(pwdSyncCfgBean);
        pwdSyncCfg = (PwdPolicy)cntSQL.cmdHome.checkID(pwdSyncCfg, true);
        pwdCfgBean.setPwdPolicy_id(pwdSyncCfg.getId());
        bl = findAB(pwdCfgBean, paging);
        
        logger.debug("STOP ");
        
        return bl;
    }
    
    /**
     * Lists account configurations whose policy reference is null, which are the ones
     * addAccountCfg can still link, ordered by name.
     */
    public BeanList<PwdCfgBean> getAvailAccountCfg(PwdCfgBean pwdCfgBean, Paging paging)
    throws BackendException
    {
        BeanList<PwdCfgBean> bl = null;
        getLogger().debug("START ");
        Bean hBean = converter.AB2HB(pwdCfgBean);
        hBean.addCriteria("pwdPolicy", null, 6);
        hBean.addOrder("name", 0);
        List<?> list = findHB(hBean, paging);
        bl = (BeanList<PwdCfgBean>)converter.list2BeanList(list);
        
        int oidOption = Global.getOidcEndUser();
		// with OIDC option 2 or LTPA enabled, the configuration with id 1 is not offered
		if (oidOption == 2 || "true".equals(IdeasEnvironments.LTPA_ENABLED.getValue().toLowerCase())) {
			// A new list is built instead of removing from bl, and only the bean with id 1 is left
			// out.
			BeanList<PwdCfgBean> bl2 = new BeanList<PwdCfgBean>();
			Iterator<PwdCfgBean> iter = bl.iterator();
			while (iter.hasNext()) {
				PwdCfgBean bean = iter.next();
				if (bean.getId() != 1)
					bl2.add(bean);
			}
			return bl2;
		}
        getLogger().debug("STOP ");
        return bl;
    }
    
    /**
     * Unlinks only configurations currently linked to this policy. For example, a configuration
     * linked to policy 3 stays linked when removal is asked for policy 4, because the ids differ.
     * Ids that do not resolve, and configurations with no policy, are skipped. bl must not be
     * null.
     */
    public void removeAccountCfg(PwdPolicyBean pwdSyncCfgBean, BeanList<PwdCfgBean> bl)
    throws BackendException
    {
        if(pwdSyncCfgBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        
        PwdPolicy pwdSyncCfg = (PwdPolicy)converter.AB2HB(pwdSyncCfgBean);
        pwdSyncCfg = (PwdPolicy)cntSQL.cmdHome.checkID(pwdSyncCfg, true);
        Iterator<PwdCfgBean> iter = bl.iterator();
        while(iter.hasNext())
        {
            PwdCfgBean pwdCfgBean = iter.next();
            PasswordCfg pwdCfgTmp = new PasswordCfg();
            pwdCfgTmp.setId(pwdCfgBean.getId());
            pwdCfgTmp = (PasswordCfg)cntSQL.cmdHome.checkID(pwdCfgTmp, false);
            if(pwdCfgTmp.getKey() != null)
            {
                PwdPolicy cfg_pwdsync = pwdCfgTmp.getPwdPolicy();
                if(cfg_pwdsync != null)
                {
                    long cfg_pwdsync_id = cfg_pwdsync.getId();
                    if(cfg_pwdsync_id == pwdSyncCfg.getId())
                    {
                        pwdCfgTmp.setPwdPolicy(null);
                        cntSQL.cmdHome.saveORupdate(pwdCfgTmp);
                    }
                }
            }
        
        }
        logger.debug("STOP ");
    }

    public void delete(PwdPolicyBean bean)
    throws BackendException
    {
        if(bean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        
        PwdPolicy pwdSyncCfg = (PwdPolicy)converter.AB2HB(bean);
        // With false, the lookup is allowed to miss. A null key means no such policy, and the
        // method returns without deleting anything.
        pwdSyncCfg = (PwdPolicy)cntSQL.cmdHome.checkID(pwdSyncCfg, false);
        if(pwdSyncCfg.getKey() == null)
        {
            return;
        } else
        {
            cntSQL.cmdHome.delete(pwdSyncCfg);
            logger.debug("STOP ");
            return;
        }
    }

    /**
     * Properties are read through findPolicyProperties with an empty filter, which also resolves
     * the policy. The resulting PasswordPolicy is built from the caller's bean, not from the
     * stored one.
     */
    public PasswordPolicy getPasswordPolicy(PwdPolicyBean policyBean)
    throws BackendException
    {
        if (policyBean == null)
            throw new DBMSException(310);

        logger.debug("START ");
        PropertyBean propBean = new PropertyBean();  
        BeanList<PropertyBean> bl = findPolicyProperties(propBean, policyBean);
        return PasswordPolicyUtil.getPasswordPolicy(policyBean, bl);
    }

    /**
     * A null or empty list returns null, not an empty list. Each word is attached to the resolved
     * policy and probed. A stored key means the word already exists for this policy, so the method
     * throws, after earlier words in the list have already gone through insertHB. The beans
     * returned follow the input order and are converted from the inserted entities.
     */
    public BeanList<PwdPolicyWordBean> insertDictionary(BeanList<PwdPolicyWordBean> blDB, PwdPolicyBean pwdPolicyBean)
    throws BackendException
    {
        if(pwdPolicyBean == null)
            throw new DBMSException(310);
        if(blDB == null || blDB.isEmpty())
            return null;
        logger.debug("START ");
        PwdPolicy pwdPolicy = (PwdPolicy)converter.AB2HB(pwdPolicyBean);
        pwdPolicy = (PwdPolicy)cntSQL.cmdHome.checkID(pwdPolicy, true);
        BeanList<PwdPolicyWordBean> bl = new BeanList<PwdPolicyWordBean>();

        for(int i = 0; i < blDB.size(); i++)
        {
            PwdPolicyWord pwdDictionary = (PwdPolicyWord)converter.AB2HB(blDB.get(i));
            pwdDictionary.setPwdPolicy(pwdPolicy);
            pwdDictionary = (PwdPolicyWord)cntSQL.cmdHome.checkID(pwdDictionary, false);
            if(pwdDictionary.getKey() != null)
            {
                logger.debug("STOP ");
                logger.error("ERROR  : Element already exists");
                throw new DBMSException(720);
            }
            pwdDictionary = (PwdPolicyWord) insertHB(pwdDictionary);
            PwdPolicyWordBean bean = (PwdPolicyWordBean)converter.HB2AB(pwdDictionary);
            bl.add(bean);
        }

        logger.debug("STOP ");
        return bl;
    }
    
    /**
     * Updates each word as given, after pointing it at the resolved policy, with no existence
     * check. blDB must not be null. An empty list only resolves the policy.
     */
    public void updateDictionary(BeanList<PwdPolicyWordBean> blDB, PwdPolicyBean pwdPolicyBean)
    throws BackendException
    {
        if(pwdPolicyBean == null)
            throw new DBMSException(310);
        logger.debug("START ");
        PwdPolicy pwdPolicy = (PwdPolicy)converter.AB2HB(pwdPolicyBean);
        pwdPolicy = (PwdPolicy)cntSQL.cmdHome.checkID(pwdPolicy, true);
        for(int i = 0; i < blDB.size(); i++)
        {
            PwdPolicyWord pwdDictionary = (PwdPolicyWord)converter.AB2HB(blDB.get(i));
            pwdDictionary.setPwdPolicy(pwdPolicy);
            updateHB(pwdDictionary);
        }
        logger.debug("STOP ");
    }
    
    /**
     * An empty list returns before the policy lookup. Each word is deleted as converted, after
     * being pointed at the resolved policy.
     */
    public void deleteDictionary(BeanList<PwdPolicyWordBean> blDB, PwdPolicyBean pwdPolicyBean)
    throws BackendException
    {
        if(pwdPolicyBean == null)
            throw new DBMSException(310);
        if(blDB == null || blDB.isEmpty())
            return;
        logger.debug("START ");
        PwdPolicy pwdPolicy = (PwdPolicy)converter.AB2HB(pwdPolicyBean);
        pwdPolicy = (PwdPolicy)cntSQL.cmdHome.checkID(pwdPolicy, true);
        for(int i = 0; i < blDB.size(); i++)
        {
            PwdPolicyWord pwdDictionary = (PwdPolicyWord)converter.AB2HB(blDB.get(i));
            pwdDictionary.setPwdPolicy(pwdPolicy);
            deleteHB(pwdDictionary);
        }
        logger.debug("STOP ");
    }
    
    public BeanList<PwdPolicyWordBean> findDictionary(PwdPolicyWordBean dictionaryBean, PwdPolicyBean pwdPolicyBean, Paging paging)
    throws BackendException
    {
        if(pwdPolicyBean == null)
            throw new DBMSException(310);
        if(dictionaryBean == null)
            dictionaryBean = new PwdPolicyWordBean();
        // With no paging given, a single page of Integer.MAX_VALUE rows is requested, so all
        // matching words come back in one call.
        if(paging == null)
            paging = new Paging(Integer.MAX_VALUE);
        logger.debug("START ");
        PwdPolicy pwdPolicy = (PwdPolicy)converter.AB2HB(pwdPolicyBean);
        pwdPolicy = (PwdPolicy)cntSQL.cmdHome.checkID(pwdPolicy, true);
        PwdPolicyWord pwdDictionary = (PwdPolicyWord)converter.AB2HB(dictionaryBean);
        // Setting the policy restricts the search to this policy's words, whatever other fields
        // dictionaryBean sets.
        pwdDictionary.setPwdPolicy(pwdPolicy);
        pwdDictionary.addOrder("name", 0);
        List list = cntSQL.cmdHome.findByCriteria(pwdDictionary, paging);
        BeanList<PwdPolicyWordBean> result = converter.list2BeanList(list);
        logger.debug("STOP ");
        return result;
    }

   /*
    * Return a hashmap for a passed BeanList of PropertyBeans. The hashmap keys are the policy properties names, and
    * the values are values of the policy properties
    */
    private HashMap<String, String> createHashMap(BeanList<PropertyBean> blProperties)
    throws BackendException
    {
        PropertyBean propBean;
        HashMap<String, String> hM = new HashMap<String, String>();
        for(int i = 0; i < blProperties.size(); i++)
        {
            propBean = blProperties.get(i);
            // A later entry with the same name overwrites the earlier value, as HashMap.put does.
            hM.put(propBean.getName(), propBean.getValue());
        }

        return hM;
    }
}
