/*
 * Flow collector that forwards each emitted value into a send channel and suspends while the
 * channel cannot accept it.
 */
package flow.internal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitCollector implements FlowCollector {
    private final SendChannel upstream;

    public EmitCollector(SendChannel upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object emit(Object t, Continuation continuation) {
        // Passes the suspension marker through so the caller suspends; any other result means the
        // send finished, reported as Unit.
        Object sent = this.upstream.send(t, continuation);
        return sent == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? sent : Unit.INSTANCE;
    }
}
