/*
 * Binds one friend to the view model so invoking it selects that friend.
 */
package com.example.valcheck

internal class FriendSelectAction(
	internal val vm: SocialViewModel,
	internal val friend: Friend
) : Function0<Unit> {
	fun onFriendClick() {
		vm.selectFriend(friend)
	}

	operator override fun invoke() = onFriendClick()
}
