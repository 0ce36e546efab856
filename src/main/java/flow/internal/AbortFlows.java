/*
 * Rethrows an AbortFlowException unless its owner is the given token by identity, so only the
 * collector that raised it swallows it.
 */
package flow.internal;

public abstract class AbortFlows {
    public static final void checkToken(AbortFlowException e, Object token) {
        if (e.owner != token) {
            throw e;
        }
    }
}
