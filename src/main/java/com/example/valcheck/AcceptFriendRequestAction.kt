/*
 * Callable that hands the request id to the view model's applyFriendAction and returns Unit.
 */
package com.example.valcheck

internal class AcceptFriendRequestAction(
    private val vm: SocialViewModel,
    private val req: FriendRequest
) : () -> Any? {
    override fun invoke(): Any? {
        vm.applyFriendAction(req.id, TextResolver.resolve("", ""))
        return Unit
    }
}
