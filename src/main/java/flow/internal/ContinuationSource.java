/*
 * Pairs a test for whether an object matches with a lookup of that object's Continuation slots;
 * subclasses define both.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSource {

    public abstract Continuation[] getSlots(Object obj);

    public abstract boolean matches(Object obj);
}
