package com.example.valcheck

internal class RemoveFriendAction(
    private val vm: SocialViewModel,
    private val friend: Friend
) : () -> kotlin.Unit {
    override fun invoke() {
        vm.selectFriend(friend)
    }
}
