/* Stand-in for DashboardAccessCertifierServices, a REST service of another module of the product: empty here. */
package com.crossideas.certification.backend.business.rest;

public class DashboardAccessCertifierServices {
}
