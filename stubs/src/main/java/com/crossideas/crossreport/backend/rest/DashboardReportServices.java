/* Stand-in for DashboardReportServices, a REST service of another module of the product: empty here. */
package com.crossideas.crossreport.backend.rest;

public class DashboardReportServices {
}
