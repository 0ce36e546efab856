/*
 * Integer state flow built on SharedFlowImpl with replay 1, an unbounded extra buffer and
 * DROP_OLDEST. The constructor emits the initial value, so a current value always exists.
 */
package flow.internal;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.channels.BufferOverflow;

final class CounterState extends SharedFlowImpl implements StateFlow {
    public CounterState(int initialValue) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(Integer.valueOf(initialValue));
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized (this) {
            // getLastReplayedLocked expects the flow's own lock to be held, so the read happens
            // inside synchronized.
            value = ((Number) getLastReplayedLocked()).intValue();
        }
        return value;
    }

    public final boolean addValue(int delta) {
        boolean emitted;
        synchronized (this) {
            // Reads and emits under one lock, so concurrent calls never lose an update: value 5
            // with addValue(3) emits 8. Int overflow wraps silently.
            emitted = tryEmit(Integer.valueOf(((Number) getLastReplayedLocked()).intValue() + delta));
        }
        return emitted;
    }
}
