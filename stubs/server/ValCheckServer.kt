/*
 * Every request passes through the dispatcher's synchronized dispatch, and the test-only setters
 * lock the same dispatcher object, so OkHttp's threads and the tests share the in-memory users,
 * sessions, payments and messages one at a time. dispatch parses a blank body as an empty JSON
 * object and matches "METHOD path" in route. It sends route's result back as Gson JSON, and a
 * thrown Fail becomes that status code with its text as the raw body. The session token is read
 * lazily from the query or the body, so only routes that touch the current user need a valid
 * token, and register and login work without one. start keeps one server per JVM on a free
 * localhost port, and each request refreshes base so that payment, Telegram and download links
 * point back at that server.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the app's own server (the one `ValCheckApi` talks to), which can't be had: an
 * in-process okhttp3 MockWebServer on localhost with in-memory state, written from the app's calls.
 * `start()` runs it once per JVM and points `ApiClient` at it through the `valcheck.baseUrl` property.
 *
 * Users register and log in (a token per session); the dashboard is built from the stored user;
 * equip/sets/favourites/identity change the stored loadout; friends, requests, messages and LFG work
 * between users; Riot and Telegram links change the stored accounts. The Riot game data the real
 * server reads (store, owned items, wallet, battle pass, missions, matches) is empty until a test sets a
 * user's own with `setGameData`. A payment is unpaid until a test calls `markPaid`; no user is ever given
 * a Pro licence. The client version offered for download is the app's own unless a test calls `offerVersion`.
 */
object ValCheckServer {
    private var server: MockWebServer? = null
    private val paid = mutableSetOf<String>()

    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = StandInDispatcher
            it.start(java.net.InetAddress.getByName("localhost"), 0)
            server = it
        }
        val url = running.url("/").toString()
        System.setProperty("valcheck.baseUrl", url)
        return url
    }

    /**
     * Test-only: the only way in for [userId]'s Riot game data (the real server reads it from Riot). [data] is
     * a JSON object in the dashboard's shapes: `wallet`, `store`, `inventory`, `missions`, `battlepass`,
     * `flex_inventory`, `owned_*`, and `tracker`, the match lists by mode.
     */
    fun setGameData(userId: String, data: Map<String, Any>) {
        synchronized(StandInDispatcher) { StandInDispatcher.users.getValue(userId).game = Gson().toJsonTree(data).asJsonObject }
    }

    /** Test-only: the only way a payment becomes paid. */
    fun markPaid(paymentId: String) {
        synchronized(StandInDispatcher) { paid.add(paymentId) }
    }

    /** Test-only: the client version `check_update` offers; `null` offers the app's own version again (the default). */
    fun offerVersion(code: Int?, name: String = "", message: String = "") {
        synchronized(StandInDispatcher) { StandInDispatcher.offered = code?.let { Triple(it, name, message) } }
    }

    /** Test-only: the PIN a password reset request keeps for [username] (the real server sends it to the user). */
    fun resetPin(username: String): String? = synchronized(StandInDispatcher) { StandInDispatcher.users.values.find { it.username.equals(username, true) }?.resetPin }

    private class Payment(val id: String, val userId: String, val months: Int, var applied: Boolean = false)

    private class Message(val id: String, val from: String, val to: String, val text: String, val time: Double, val replyTo: JsonElement?, var read: Boolean = false)

    private class User(val id: String, val username: String, var password: String) {
        var resetPin: String? = null
        var avatar: String? = null
        var fcmToken: String? = null
        var lastSeen = 0L
        var proExpiresAt = 0.0
        var hasPurchased = false
        val riotAccounts = mutableListOf<JsonObject>()
        var telegramId: Long? = null
        var telegramUsername: String? = null
        val favorites = linkedMapOf<String, String>()
        val guns = mutableListOf<JsonObject>()
        val identity = JsonObject()
        var sets = JsonArray()
        var lfg: JsonObject? = null
        val friends = linkedSetOf<String>()
        val incoming = linkedSetOf<String>()
        var game = JsonObject()
        val activeAccount get() = riotAccounts.find { it["is_active"].asBoolean }
        val riotId get() = activeAccount?.let { it["name"].asString + "#" + it["tag"].asString }
    }

    private class Fail(val code: Int, val text: String) : Exception(text)

    private object StandInDispatcher : Dispatcher() {
        private const val LICENSE = "basic" // never the value the app's Pro checks look for
        private const val CLIENT_VERSION_CODE = 17 // the client version this server offers for download
        var offered: Triple<Int, String, String>? = null // set by offerVersion in place of CLIENT_VERSION_CODE
        private const val DAY = 86_400.0
        private val gson = Gson()
        private val GAME_KEYS = listOf("wallet", "store", "inventory", "missions", "battlepass", "flex_inventory", "owned_sprays", "owned_cards", "owned_titles", "owned_buddies")
        val users = linkedMapOf<String, User>()
        private val sessions = mutableMapOf<String, String>()
        private val payments = mutableMapOf<String, Payment>()
        private val tgLinks = mutableMapOf<String, String>()
        private val messages = mutableListOf<Message>()
        private var nextId = 100_001
        private lateinit var base: String

        @Synchronized
        override fun dispatch(request: RecordedRequest): MockResponse {
            val url = request.requestUrl!!
            base = url.newBuilder("/")!!.build().toString()
            val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
            val query = { name: String -> url.queryParameter(name) }
            return try {
                val answer = route(request.method + " " + url.encodedPath, body, query)
                MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
            } catch (e: Fail) {
                MockResponse().setResponseCode(e.code).setBody(e.text)
            }
        }

        private fun route(call: String, body: JsonObject, query: (String) -> String?): Any {
            val me by lazy { session(query("token") ?: body.str("token")) }
            return when (call) {
                "POST /auth/register" -> register(body.str("username"), body.str("password"))
                "POST /auth/login" -> login(body.str("username"), body.str("password"))
                "POST /auth/request_reset" -> requestReset(body.str("username"))
                "POST /auth/confirm_reset" -> confirmReset(body.str("username"), body.str("pin"), body.str("new_password"))
                "GET /proxy/dashboard_fast" -> dashboard(me)
                "GET /proxy/missions" -> mapOf("missions" to (me.game["missions"] ?: JsonArray()), "ends_in_sec" to secondsToMidnight())
                "GET /proxy/tracker" -> me.game.getAsJsonObject("tracker")?.get(query("mode").orEmpty()) ?: JsonArray()
                "GET /proxy/store_stats" -> storeStats()
                "GET /proxy/wishlist_stats" -> wishlistStats()
                "GET /user/status" -> status(me)
                "POST /user/update_fcm" -> ok().also { me.fcmToken = body.str("fcm_token").ifBlank { throw Fail(422, "fcm_token required") } }
                "POST /user/update_avatar" -> ok().also { me.avatar = body.str("avatar").ifBlank { throw Fail(422, "avatar required") } }
                "GET /user/generate_tg_link" -> mapOf("url" to base + "tg/link/" + UUID.randomUUID().toString().also { tgLinks[it] = me.id })
                "POST /user/unlink_telegram" -> ok().also { me.telegramId = null; me.telegramUsername = null }
                "POST /riot/connect" -> connectRiot(me, body)
                "POST /riot/switch" -> ok().also { riotAccount(me, body.str("puuid")); me.riotAccounts.forEach { it.addProperty("is_active", it["puuid"].asString == body.str("puuid")) } }
                "POST /riot/unlink" -> ok().also { me.riotAccounts.clear() }
                "POST /riot/unlink_single" -> ok().also { me.riotAccounts.remove(riotAccount(me, body.str("puuid"))); if (me.activeAccount == null) me.riotAccounts.firstOrNull()?.addProperty("is_active", true) }
                "POST /inventory/equip" -> equip(me, body)
                "POST /inventory/equip_buddy" -> equipBuddy(me, body)
                "POST /inventory/identity" -> identity(me, body)
                "POST /inventory/apply_set" -> applySet(me, body)
                "POST /inventory/favorite/toggle" -> toggleFavorite(me, body.str("uuid"), body.str("name"))
                "POST /sets/update" -> ok().also { me.sets = body.getAsJsonArray("sets") ?: throw Fail(422, "sets required") }
                "POST /pay/create" -> createPayment(me, body["months"]?.asInt ?: 0)
                "POST /pay/check" -> checkPayment(me, body.str("payment_id"))
                "GET /client/check_update" -> (offered ?: Triple(CLIENT_VERSION_CODE, "$CLIENT_VERSION_CODE", "")).let { (code, name, message) ->
                    mapOf("android_version_code" to "$code", "android_version_name" to name, "android_url" to base + "client/valcheck.apk", "android_message" to message)
                }
                "GET /friends" -> mapOf("friends" to me.friends.map { friend(me, users.getValue(it)) }, "incoming" to me.incoming.map { friend(me, users.getValue(it)) })
                "GET /users/search" -> mapOf("results" to search(me, query("q").orEmpty()))
                "POST /friends/request" -> friendRequest(me, other(body.str("user_id")))
                "POST /friends/respond" -> respond(me, other(body.str("user_id")), body.str("action"))
                "POST /friends/remove" -> removeFriend(me, other(body.str("user_id")))
                "GET /messages" -> mapOf("messages" to conversation(me.id, query("friend_id").orEmpty()).map(::message))
                "POST /messages/send" -> sendMessage(me, body)
                "POST /messages/mark_read" -> mapOf("status" to "ok", "marked" to markRead(me, body.str("friend_id")).toString())
                "GET /lfg/feed" -> lfgFeed(me)
                "POST /lfg/update" -> ok().also { me.lfg = body.getAsJsonObject("lfg") ?: throw Fail(422, "lfg required") }
                else -> if (call.startsWith("GET /tg/link/")) linkTelegram(call.substringAfterLast('/')) else throw Fail(404, "not found")
            }
        }

        private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

        private fun ok() = mapOf("status" to "ok")

        private fun session(token: String): User {
            val user = sessions[token]?.let(users::get) ?: throw Fail(401, "invalid token")
            return user.also { it.lastSeen = System.currentTimeMillis() }
        }

        private fun other(userId: String) = users[userId] ?: throw Fail(404, "user not found")

        private fun register(username: String, password: String): Any {
            if (username.trim().length < 3 || password.length < 6) throw Fail(422, "username or password too short")
            if (users.values.any { it.username.equals(username.trim(), true) }) throw Fail(409, "username already taken")
            val user = User((nextId++).toString(), username.trim(), password)
            users[user.id] = user
            return mapOf("status" to "ok", "user_id" to user.id)
        }

        private fun login(username: String, password: String): Any {
            val user = users.values.find { it.username.equals(username.trim(), true) && it.password == password }
                ?: throw Fail(401, """{"status":"error","message":"wrong username or password"}""")
            val token = UUID.randomUUID().toString()
            sessions[token] = user.id
            return mapOf("status" to "ok", "token" to token, "user_id" to user.id)
        }

        private fun requestReset(username: String): Any {
            val user = users.values.find { it.username.equals(username.trim(), true) } ?: throw Fail(404, "user not found")
            user.resetPin = (100_000 + (Math.random() * 900_000).toInt()).toString()
            return ok()
        }

        private fun confirmReset(username: String, pin: String, newPassword: String): Any {
            val user = users.values.find { it.username.equals(username.trim(), true) } ?: throw Fail(404, "user not found")
            if (user.resetPin == null || user.resetPin != pin.trim()) throw Fail(400, "wrong pin")
            if (newPassword.length < 6) throw Fail(422, "password too short")
            user.password = newPassword
            user.resetPin = null
            sessions.values.removeAll { it == user.id }
            return ok()
        }

        private fun dashboard(me: User): Any {
            val account = me.activeAccount
            val profile = linkedMapOf(
                "valcheck_id" to me.id, "name" to account?.get("name")?.asString, "tag" to account?.get("tag")?.asString,
                "avatar" to me.avatar, "valcheck_avatar" to me.avatar, "rr" to 0, "rrMax" to 100, "license" to LICENSE,
                "pro_expires_at" to me.proExpiresAt, "has_purchased" to me.hasPurchased,
                "favorites_data" to me.favorites.map { mapOf("uuid" to it.key, "name" to it.value) },
                "telegram_id" to me.telegramId, "telegram_username" to me.telegramUsername, "accounts" to me.riotAccounts
            )
            return linkedMapOf(
                "linked" to (account != null), "expired" to false, "profile" to profile, "accounts" to me.riotAccounts,
                "wallet" to mapOf("VP" to 0, "RP" to 0, "KC" to 0),
                "store" to mapOf("bundles" to emptyList<Any>(), "skins" to emptyList<Any>()),
                "inventory" to emptyList<Any>(), "missions" to emptyList<Any>(),
                "loadout" to mapOf("guns" to me.guns, "identity" to me.identity), "sets" to me.sets,
                "flex_inventory" to emptyList<Any>(), "owned_sprays" to emptyList<Any>(), "owned_cards" to emptyList<Any>(),
                "owned_titles" to emptyList<Any>(), "owned_buddies" to emptyList<Any>()
            ).apply { GAME_KEYS.forEach { key -> me.game[key]?.let { put(key, it) } } }
        }

        private fun secondsToMidnight() =
            LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - System.currentTimeMillis() / 1000

        private fun wishlistStats(): Any {
            val wishes = users.values.flatMap { it.favorites.entries }
            val top = wishes.groupBy { it.key }.map { (uuid, list) -> mapOf("uuid" to uuid, "name" to list.first().value, "count" to list.size) }
            return mapOf("total_wishes" to wishes.size, "top" to top.sortedByDescending { it["count"] as Int }.take(10))
        }

        // The skins the users' daily stores offer most, counted over all users' stores
        private fun storeStats(): Any {
            val skins = users.values.flatMap { (it.game.getAsJsonObject("store")?.getAsJsonArray("skins") ?: JsonArray()).map(JsonElement::getAsJsonObject) }
            val top = skins.groupBy { it.str("uuid") }.map { (uuid, list) ->
                mapOf("uuid" to uuid, "name" to list.first().str("name"), "count" to list.size, "rid" to list.first()["rarity_uuid"], "icon" to list.first()["icon"])
            }
            return mapOf("top" to top.sortedByDescending { it["count"] as Int }.take(10))
        }

        private fun status(me: User) = mapOf(
            "status" to "ok", "license" to LICENSE, "pro_expires_at" to me.proExpiresAt, "has_purchased" to me.hasPurchased,
            "riot_linked" to (me.activeAccount != null), "telegram_linked" to (me.telegramId != null)
        )

        private fun linkTelegram(code: String): Any {
            val user = tgLinks.remove(code)?.let(users::get) ?: throw Fail(404, "link expired")
            user.telegramId = 700_000_000L + user.id.toLong()
            user.telegramUsername = user.username
            return ok()
        }

        private fun connectRiot(me: User, body: JsonObject): Any {
            val name = body.str("name").trim()
            val tag = body.str("tag").trim().removePrefix("#")
            if (name.isEmpty() || tag.isEmpty()) throw Fail(422, "name and tag required")
            val puuid = body.str("puuid").ifBlank { UUID.nameUUIDFromBytes("$name#$tag".lowercase().toByteArray()).toString() }
            if (users.values.any { u -> u.riotAccounts.any { it["puuid"].asString == puuid } }) throw Fail(409, "riot account already linked")
            me.riotAccounts.forEach { it.addProperty("is_active", false) }
            me.riotAccounts += JsonObject().apply { addProperty("name", name); addProperty("tag", tag); addProperty("puuid", puuid); addProperty("is_active", true) }
            return mapOf("status" to "ok", "puuid" to puuid)
        }

        private fun riotAccount(me: User, puuid: String) = me.riotAccounts.find { it["puuid"].asString == puuid } ?: throw Fail(404, "riot account not linked")

        private fun linkedLoadout(me: User) { if (me.activeAccount == null) throw Fail(400, "riot account not linked") }

        private fun gun(me: User, weaponUuid: String): JsonObject {
            if (weaponUuid.isBlank()) throw Fail(422, "weapon_uuid required")
            return me.guns.find { it.str("weapon_uuid").equals(weaponUuid, true) }
                ?: JsonObject().also { it.addProperty("weapon_uuid", weaponUuid); me.guns += it }
        }

        private fun equip(me: User, body: JsonObject): Any {
            linkedLoadout(me)
            if (body.str("skin_uuid").isBlank()) throw Fail(422, "skin_uuid required")
            val gun = gun(me, body.str("weapon_uuid"))
            listOf("skin_uuid", "level_uuid", "chroma_uuid").forEach { gun.addProperty(it, body.str(it)) }
            return mapOf("status" to "ok", "gun" to gun)
        }

        private fun equipBuddy(me: User, body: JsonObject): Any {
            linkedLoadout(me)
            if (body.str("buddy_uuid").isBlank()) throw Fail(422, "buddy_uuid required")
            val gun = gun(me, body.str("weapon_uuid"))
            listOf("buddy_uuid", "buddy_level_uuid").forEach { gun.addProperty(it, body.str(it)) }
            return mapOf("status" to "ok", "gun" to gun)
        }

        // A title has one slot; a card, spray or flex pick keeps the slot it was made for
        private fun identity(me: User, body: JsonObject): Any {
            linkedLoadout(me)
            val type = body.str("type").ifBlank { throw Fail(422, "type required") }
            val uuid = body.str("uuid").ifBlank { throw Fail(422, "uuid required") }
            val slot = body["slot"]?.asInt
            if (slot == null) me.identity.addProperty(type, uuid)
            else (me.identity[type] as? JsonObject ?: JsonObject().also { me.identity.add(type, it) }).addProperty(slot.toString(), uuid)
            return ok() // the app reads this answer as Map<String, String>
        }

        private fun applySet(me: User, body: JsonObject): Any {
            linkedLoadout(me)
            val skins = body.getAsJsonArray("skins") ?: throw Fail(422, "skins required")
            skins.filterIsInstance<JsonObject>().forEach { entry ->
                val gun = entry.str("weapon_uuid").takeIf { it.isNotBlank() }?.let { gun(me, it) } ?: JsonObject().also { me.guns += it }
                entry.entrySet().forEach { (key, value) -> gun.add(key, value) }
            }
            body.getAsJsonObject("identity")?.entrySet()?.forEach { (key, value) -> me.identity.add(key, value) }
            return mapOf("status" to "ok")
        }

        private fun toggleFavorite(me: User, uuid: String, name: String): Any {
            if (uuid.isBlank()) throw Fail(422, "uuid required")
            val added = me.favorites.remove(uuid) == null
            if (added) me.favorites[uuid] = name
            return mapOf("status" to "ok", "favorite" to added, "favorites_data" to me.favorites.map { mapOf("uuid" to it.key, "name" to it.value) })
        }

        private fun createPayment(me: User, months: Int): Any {
            if (months < 1) throw Fail(422, "months must be at least 1")
            val payment = Payment(UUID.randomUUID().toString(), me.id, months)
            payments[payment.id] = payment
            return mapOf("status" to "ok", "payment_id" to payment.id, "url" to base + "pay/" + payment.id)
        }

        private fun checkPayment(me: User, paymentId: String): Any {
            val payment = payments[paymentId]?.takeIf { it.userId == me.id } ?: throw Fail(404, "payment not found")
            if (paymentId !in paid) return mapOf("status" to "pending")
            if (!payment.applied) {
                payment.applied = true
                me.hasPurchased = true
                me.proExpiresAt = maxOf(me.proExpiresAt, System.currentTimeMillis() / 1000.0) + payment.months * 30 * DAY
            }
            return mapOf("status" to "paid", "expires" to me.proExpiresAt.toLong())
        }

        private fun friend(me: User, user: User): Any {
            val online = System.currentTimeMillis() - user.lastSeen < 60_000
            return linkedMapOf(
                "id" to user.id, "username" to user.username, "avatar" to user.avatar, "status" to if (online) "online" else "offline",
                "is_online" to online, "unread_count" to messages.count { it.from == user.id && it.to == me.id && !it.read },
                "riot_id" to (user.riotId ?: ""), "lfg" to user.lfg
            )
        }

        private fun search(me: User, q: String) =
            if (q.trim().length < 3) emptyList()
            else users.values.filter { it.id != me.id && it.username.contains(q.trim(), true) }.map { friend(me, it) }

        private fun friendRequest(me: User, to: User): Any {
            val status = when {
                to.id == me.id -> throw Fail(400, "cannot add yourself")
                to.id in me.friends -> "already_friends"
                me.id in to.incoming -> "already_sent"
                to.id in me.incoming -> "accepted".also { makeFriends(me, to) }
                else -> "sent".also { to.incoming += me.id }
            }
            return mapOf("status" to status)
        }

        private fun makeFriends(a: User, b: User) {
            a.incoming -= b.id; b.incoming -= a.id
            a.friends += b.id; b.friends += a.id
        }

        private fun respond(me: User, from: User, action: String): Any {
            if (from.id !in me.incoming) throw Fail(404, "no request from this user")
            if (action == "accept") makeFriends(me, from) else me.incoming -= from.id
            return mapOf("status" to if (action == "accept") "accepted" else "declined")
        }

        private fun removeFriend(me: User, other: User): Any {
            if (!me.friends.remove(other.id)) throw Fail(404, "not a friend")
            other.friends -= me.id
            return ok()
        }

        private fun conversation(a: String, b: String) = messages.filter { (it.from == a && it.to == b) || (it.from == b && it.to == a) }

        private fun message(m: Message) = linkedMapOf("id" to m.id, "from" to m.from, "text" to m.text, "time" to m.time, "reply_to" to m.replyTo)

        private fun sendMessage(me: User, body: JsonObject): Any {
            val to = other(body.str("friend_id"))
            if (to.id !in me.friends) throw Fail(403, "not a friend")
            val text = body.str("text").ifBlank { throw Fail(422, "text required") }
            val m = Message((messages.size + 1).toString(), me.id, to.id, text, System.currentTimeMillis() / 1000.0, body["reply_to"]?.takeUnless { it.isJsonNull })
            messages += m
            return mapOf("status" to "ok", "id" to m.id)
        }

        private fun markRead(me: User, friendId: String) =
            messages.filter { it.from == friendId && it.to == me.id && !it.read }.onEach { it.read = true }.size

        private fun lfgFeed(me: User): Any {
            val feed = users.values.filter { it.id != me.id && it.lfg?.get("active")?.asBoolean == true }
                .map { linkedMapOf("user_id" to it.id, "username" to it.username, "riot_id" to it.riotId, "lfg" to it.lfg, "avatar" to it.avatar) }
            return linkedMapOf("feed" to feed, "my_lfg" to me.lfg, "my_id" to me.id)
        }
    }
}
