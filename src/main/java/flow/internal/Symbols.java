/*
 * Three distinct sentinel symbols, NULL, UNINITIALIZED and DONE, each a separate object from any
 * ordinary value.
 */
package flow.internal;

import kotlinx.coroutines.internal.Symbol;

public abstract class Symbols {
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
    public static final Symbol DONE = new Symbol("DONE");
}
