package com.example.valcheck

import db.c0_2
import kotlin.coroutines.Continuation
import yb.n0_2

internal class SaveServersSuspend(
    private val vm: SocialViewModel,
    private val serverList: n1.b0_2<String>,
    continuation: Continuation<*>?,
) : kotlin.coroutines.jvm.internal.l_2(2, continuation), pb.p_2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<c0_2> {
        return SaveServersSuspend(vm, serverList, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        vm.setSelectedServers(eb.r_2.H0(serverList))
        return c0_2.a
    }

    override fun m(o: Any?, o1: Any?): Any? {
        return invoke(o as n0_2, o1 as Continuation<*>)
    }

    fun invoke(scope: n0_2, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as SaveServersSuspend).invokeSuspend(c0_2.a)
    }
}
