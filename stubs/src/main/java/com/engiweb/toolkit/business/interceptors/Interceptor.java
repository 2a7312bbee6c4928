/* Stand-in for the product toolkit's EJB interceptor Interceptor (no EJB container runs here). */
package com.engiweb.toolkit.business.interceptors;

public class Interceptor {
}
