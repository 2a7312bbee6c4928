/* Stand-in for ExternalMappingServices, a REST service of another module of the product: empty here. */
package com.engiweb.profilemanager.backend.business.rest;

public class ExternalMappingServices {
}
