/*
 * Saves the current server selection to the view model as a coroutine body. create builds a fresh
 * instance bound to the same view model and list. invoke creates one and runs invokeSuspend at
 * once with Result.success(Unit). The body passes a toList copy of the list to setSelectedServers
 * and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.example.valcheck

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SaveServersSuspend(
    private val vm: SocialViewModel,
    private val serverList: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    continuation: Continuation<*>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveServersSuspend(vm, serverList, completion)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        vm.setSelectedServers(serverList.toList())
        return Unit
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return invoke(o as CoroutineScope, o1 as Continuation<*>)
    }

    fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as SaveServersSuspend).invokeSuspend(Result.success(Unit))
    }
}
