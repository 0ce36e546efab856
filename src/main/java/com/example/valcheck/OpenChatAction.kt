/*
 * Zero-argument function object; invoking it passes friend to vm.selectFriend.
 */
package com.example.valcheck

internal class OpenChatAction(
    private val vm: SocialViewModel,
    private val friend: Friend
) : () -> kotlin.Unit {
    override fun invoke() {
        vm.selectFriend(friend)
    }
}
