/* Stand-in for the product toolkit's base class of its EJBs (no EJB container runs here). */
package com.engiweb.toolkit.business;

public abstract class EJB {
}
