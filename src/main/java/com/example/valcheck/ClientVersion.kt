package com.example.valcheck

object ClientVersion {
    // Version string of this client; can be replaced at runtime.
    var clientVersion: String = TextResolver.resolve("", "")
}
