/* Stand-in for TargetSchemaServices, a REST service of another module of the product: empty here. */
package com.ibm.igi.targetschema.backend.business.rest;

public class TargetSchemaServices {
}
