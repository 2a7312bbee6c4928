/*
 * Builds one new instance of each REST service class, passes every instance to
 * RestClientHandler.add, then returns the same set through a hook that overrides the base
 * application class.
 */
package com.rest;

import com.crossideas.ap.backend.business.rest.DashboardAccessRequestServices;
import com.crossideas.ap.backend.business.rest.RequestServices;
import com.crossideas.certification.backend.business.rest.DashboardAccessCertifierServices;
import com.crossideas.certification.backend.business.rest.PwdCfgServices;
import com.crossideas.certification.backend.business.rest.UserInfoServices;
import com.crossideas.crossreport.backend.rest.DashboardReportServices;
import com.crossideas.email.backend.business.rest.EmailServices;
import com.engiweb.profilemanager.backend.business.rest.ChangeLogServices;
import com.engiweb.profilemanager.backend.business.rest.ExternalMappingServices;
import com.engiweb.profilemanager.backend.rest.SecurityServices;
import com.engiweb.toolkit.rest.IAMApplication;
import com.ibm.handler.RestClientHandler;
import com.ibm.igi.mapping.backend.business.rest.AttributePermMappingServices;
import com.ibm.igi.targetschema.backend.business.rest.TargetSchemaServices;
import com.ibm.localizationservice.backend.business.rest.LocalizationServices;
import com.ibm.passwordservice.backend.business.rest.AdminPasswordServices;
import com.ibm.passwordservice.backend.business.rest.ChallengeServices;
import com.ibm.passwordservice.backend.business.rest.UserPasswordConfigServices;

import java.util.HashSet;
import java.util.Set;

public class RestServiceApplication extends IAMApplication {
	
	/**
	 * License notice kept as a public string constant; nothing in this class reads it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5725-T18\n"
            + "(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Every call creates fresh service objects and registers them again, so each call's returned
	 * set and the registered set are the same objects only for that call.
	 */
	@Override
    public Set<Object> getIAMSingletons() {
        // A HashSet gives no fixed iteration order, so forEach below registers the services in
        // hash order, not in the order they are added.
        Set<Object> classes = new HashSet<Object>();
        classes.add(new ChallengeServices());
        classes.add(new AdminPasswordServices());
        classes.add(new UserPasswordConfigServices());
        classes.add(new ChangeLogServices());
        classes.add(new ExternalMappingServices());
        classes.add(new RequestServices());
        classes.add(new UserInfoServices());
        classes.add(new PwdCfgServices());
        classes.add(new LocalizationServices());
        classes.add(new DashboardAccessCertifierServices());
        classes.add(new DashboardAccessRequestServices());
        classes.add(new DashboardReportServices());
        classes.add(new AttributePermMappingServices());
        classes.add(new TargetSchemaServices());
        classes.add(new SecurityServices());
        classes.add(new EmailServices());
        // register every service instance with the REST client handler
        classes.forEach(RestClientHandler::add);
        // Returned after registration, so every instance the caller receives has already gone
        // through RestClientHandler.add.
        return classes;
    }
}
