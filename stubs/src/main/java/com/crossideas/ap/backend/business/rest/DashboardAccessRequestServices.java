/* Stand-in for DashboardAccessRequestServices, a REST service of another module of the product: empty here. */
package com.crossideas.ap.backend.business.rest;

public class DashboardAccessRequestServices {
}
