/*
 * Click action that asks the view model to unfriend this friend by id.
 */
package com.example.valcheck

internal class UnfriendAction(
    private val vm: SocialViewModel,
    private val friend: Friend
) : () -> kotlin.Unit {
    override fun invoke() {
        vm.unfriend(friend.id)
    }
}
