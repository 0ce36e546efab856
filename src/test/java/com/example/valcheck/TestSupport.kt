package com.example.valcheck

import android.os.Looper
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

// Helpers the tab tests share

// Waits for work the composition's scope runs on the main looper and on other threads (OkHttp's)
internal fun eventually(timeoutMillis: Long = 5_000, pauseMillis: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(pauseMillis)
    }
}

// A user registered on the server stand-in with a session of its own; its id and token go into the maps
internal fun registeredUser(prefix: String, ids: MutableMap<String, String>, tokens: MutableMap<String, String>): String = runBlocking {
    val name = prefix + UUID.randomUUID().toString().take(8)
    assertTrue(ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful)
    val session = ApiClient.api.login(LoginRequest(name, "secret1")).body()!!
    ids[name] = session.userId!!
    tokens[name] = session.token!!
    name
}
