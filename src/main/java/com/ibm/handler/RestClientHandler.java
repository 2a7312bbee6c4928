package com.ibm.handler;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the REST service instances that the application registered.
 */
public class RestClientHandler {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5725-T18\n"
            + "(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Set<Object> SERVICES = Collections.synchronizedSet(new LinkedHashSet<Object>());

	public static void add(Object service) {
		SERVICES.add(service);
	}
}
