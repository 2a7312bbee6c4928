/* Stand-in for PwdCfgServices, a REST service of another module of the product: empty here. */
package com.crossideas.certification.backend.business.rest;

public class PwdCfgServices {
}
