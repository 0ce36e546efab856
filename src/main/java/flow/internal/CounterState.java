package flow.internal;

import bc.g0_2;
import bc.x_2;

import kotlinx.coroutines.channels.BufferOverflow;

final class CounterState extends x_2 implements g0_2 {
    public CounterState(int initialValue) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        f(Integer.valueOf(initialValue));
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized (this) {
            value = ((Number) N()).intValue();
        }
        return value;
    }

    public final boolean addValue(int delta) {
        boolean emitted;
        synchronized (this) {
            emitted = f(Integer.valueOf(((Number) N()).intValue() + delta));
        }
        return emitted;
    }
}
