/*
 * Shared zero-length Continuation array, so code returning no slots need not allocate a new array
 * each time.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY = new Continuation[0];
}
