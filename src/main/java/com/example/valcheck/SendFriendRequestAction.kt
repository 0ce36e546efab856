/*
 * Function object; invoking it sends a friend request for user.id, passing a ToastShower built
 * from context.
 */
package com.example.valcheck

internal class SendFriendRequestAction(
    private val vm: SocialViewModel,
    private val user: Friend,
    private val context: android.content.Context
) : () -> kotlin.Unit {
    override fun invoke() {
        vm.sendFriendRequest(user.id, ToastShower(context))
    }
}
