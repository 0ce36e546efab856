package com.example.valcheck

/**
 * Constant function that ignores its argument and always returns null.
 */
object NullReturnAction : Function1<Any?, Nothing?> {
	operator override fun invoke(obj: Any?): Nothing? = null
}
