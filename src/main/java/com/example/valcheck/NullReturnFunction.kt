package com.example.valcheck

/**
 * Ignores its argument and always returns null, the same as NullReturnAction.
 */
object NullReturnFunction : Function1<Any?, Nothing?> {
	operator override fun invoke(obj: Any?): Nothing? = null
}
