/* Stand-in for EmailServices, a REST service of another module of the product: empty here. */
package com.crossideas.email.backend.business.rest;

public class EmailServices {
}
