package com.example.valcheck

internal class SendMessageAction(
    private val vm: SocialViewModel,
    private val user: Friend,
    private val context: android.content.Context
) : () -> kotlin.Unit {
    override fun invoke() {
        vm.lookupUserName(user.id, ToastShower(context))
    }
}
