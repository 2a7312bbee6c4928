/* Stand-in for ChangeLogServices, a REST service of another module of the product: empty here. */
package com.engiweb.profilemanager.backend.business.rest;

public class ChangeLogServices {
}
