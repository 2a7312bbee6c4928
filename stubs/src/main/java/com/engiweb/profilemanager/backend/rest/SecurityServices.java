/* Stand-in for SecurityServices, a REST service of another module of the product: empty here. */
package com.engiweb.profilemanager.backend.rest;

public class SecurityServices {
}
