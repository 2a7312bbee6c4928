/* Stand-in for the product toolkit's EJB interceptor AuthInterceptor (no EJB container runs here). */
package com.engiweb.toolkit.business.interceptors;

public class AuthInterceptor {
}
