/*
 * Coroutine context that carries a Throwable next to a delegate context. Every CoroutineContext
 * operation goes straight to the delegate, so the cause can be read only through the public field.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionalContext implements CoroutineContext {
    private final CoroutineContext delegate;

    public final Throwable cause;

    public ExceptionalContext(Throwable cause, CoroutineContext delegate) {
        this.delegate = delegate;
        this.cause = cause;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // minusKey and plus return the delegate's results, so any derived context loses this
        // wrapper and its cause.
        return this.delegate.minusKey(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return (R) this.delegate.fold(initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return (E) this.delegate.get(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }
}
