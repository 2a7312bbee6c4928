/* Stand-in for the product toolkit's base class of the directs (the business facades). */
package common.direct;

public abstract class AbstractDirect {
}
