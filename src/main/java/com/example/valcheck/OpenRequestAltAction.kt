package com.example.valcheck

internal class OpenRequestAltAction(
    private val vm: SocialViewModel,
    private val req: FriendRequest
) : pb.a_2 {
    override fun invoke(): Any? {
        vm.applyFriendAction(req.id, TextResolver.resolve("", ""))
        return db.c0_2.a
    }
}
