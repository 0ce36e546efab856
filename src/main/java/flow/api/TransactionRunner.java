/*
 * Runs one unit of work as a suspend call against a Session, which exposes a Store and an
 * ImageRequest named dispatcher.
 */
package flow.api;

import request.ImageRequest;

import store.Store;

import kotlin.coroutines.Continuation;

public interface TransactionRunner {

    Object execute(Session session, Continuation continuation);

    interface Session {
        Store getStore();

        ImageRequest getDispatcher();
    }
}
