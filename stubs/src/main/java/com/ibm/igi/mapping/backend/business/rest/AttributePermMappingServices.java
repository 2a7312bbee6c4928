/* Stand-in for AttributePermMappingServices, a REST service of another module of the product: empty here. */
package com.ibm.igi.mapping.backend.business.rest;

public class AttributePermMappingServices {
}
