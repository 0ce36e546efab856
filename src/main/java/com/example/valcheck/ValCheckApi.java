/*
 * Retrofit interface for the app's backend, where each method maps to one HTTP endpoint. Seen from
 * Java, each method is a Kotlin suspend function, so it takes a Continuation and returns Object,
 * which is either the result or a suspension marker. Credentials travel as a token query
 * parameter, as an X-ValCheck-Key header, or inside request bodies. Methods typed with Response
 * give callers the status code and error body. The others yield the parsed body directly, and
 * Retrofit throws on a non-success status.
 */
package com.example.valcheck;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ValCheckApi {
    /**
     * The relative path has no leading slash, so it resolves under the base URL's path; the paths
     * that begin with "/" replace the base URL's path instead.
     */
    @GET("proxy/missions")
    Object getMissions(@Query("token") String token, Continuation<? super MissionResponse> continuation);

    /**
     * Authenticates with a key header instead of a token; Defaults supplies the key when the
     * caller omits it.
     */
    @GET("proxy/store_stats")
    Object getStoreStats(@Header("X-ValCheck-Key") String apiKey, Continuation<? super StoreSection> continuation);

    /**
     * Wrapped in Response so a failed login can be read from its status code instead of caught as
     * an exception.
     */
    @POST("/auth/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<LoginResponse>> continuation);

    @GET("/proxy/dashboard_fast")
    Object getDashboard(@Query("token") String token, Continuation<? super Response<DashboardResponse>> continuation);

    @POST("/auth/register")
    Object register(@Body RegisterRequest request, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/pay/create")
    Object createPayment(@Body CreatePaymentRequest request, Continuation<? super Response<PaymentResponse>> continuation);

    /**
     * Unlike most methods here, the Continuation type has no "? super" wildcard, so Java callers
     * must pass one typed exactly to Response<Map<String, Object>>.
     */
    @POST("/inventory/apply_set")
    Object applyFullSet(@Body Map<String, Object> body, Continuation<Response<Map<String, Object>>> continuation);

    @POST("/inventory/identity")
    Object updateIdentity(@Body Map<String, Object> body, Continuation<Response<Map<String, String>>> continuation);

    @GET("/proxy/wishlist_stats")
    Object getWishlistStats(@Header("X-ValCheck-Key") String apiKey, Continuation<? super Response<WishlistStatsResponse>> continuation);

    @POST("/inventory/equip")
    Object equipSkin(@Body Map<String, Object> body, Continuation<Response<Map<String, Object>>> continuation);

    @POST("/inventory/favorite/toggle")
    Object toggleFavoriteSkin(@Body Map<String, String> body, Continuation<? super Response<Map<String, Object>>> continuation);

    @POST("/inventory/equip_buddy")
    Object equipBuddy(@Body Map<String, Object> body, Continuation<Response<Map<String, Object>>> continuation);

    @POST("/pay/check")
    Object checkPayment(@Body CheckPaymentRequest request, Continuation<? super Response<CheckPaymentResponse>> continuation);

    @GET("/user/status")
    Object getUserStatus(@Query("token") String token, Continuation<? super Response<UserStatusResponse>> continuation);

    @GET("/user/generate_tg_link")
    Object generateTgLink(@Query("token") String token, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/user/unlink_telegram")
    Object unlinkTelegram(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/auth/request_reset")
    Object requestPasswordReset(@Body ResetRequest request, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/auth/confirm_reset")
    Object confirmPasswordReset(@Body ResetConfirm request, Continuation<? super Response<Map<String, String>>> continuation);

    @GET("/friends")
    Object getFriends(@Query("token") String token, Continuation<? super SocialDataResponse> continuation);

    @POST("/friends/request")
    Object sendFriendRequest(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/friends/respond")
    Object respondToFriendRequest(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/friends/remove")
    Object removeFriend(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    /**
     * Both the token and the search text go into the query string, which Retrofit URL-encodes.
     */
    @GET("/users/search")
    Object searchUsers(@Query("token") String token, @Query("q") String query, Continuation<? super SearchResponse> continuation);

    @POST("/riot/switch")
    Object switchRiotAccount(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/user/update_avatar")
    Object updateAvatar(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("sets/update")
    Object updateSets(@Body SetsUpdateRequest request, Continuation<? super Response<Object>> continuation);

    @POST("/user/update_fcm")
    Object updateFcmToken(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    /**
     * The only endpoint here that sends no token, key or body.
     */
    @GET("/client/check_update")
    Object checkUpdate(Continuation<? super Response<Map<String, String>>> continuation);

    /**
     * Messages are fetched for one conversation, selected by friend_id.
     */
    @GET("/messages")
    Object getMessages(@Query("token") String token, @Query("friend_id") String friendId, Continuation<? super MessageListResponse> continuation);

    @POST("/messages/send")
    Object sendMessage(@Body Map<String, Object> body, Continuation<Response<Map<String, String>>> continuation);

    @POST("/messages/mark_read")
    Object markMessagesAsRead(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    @POST("/riot/connect")
    Object linkRiotManual(@Body Map<String, Object> body, Continuation<Response<Map<String, String>>> continuation);

    @POST("/riot/unlink")
    Object unlinkRiot(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    /**
     * Returns untyped rows as a list of maps, so callers parse the fields themselves.
     */
    @GET("/proxy/tracker")
    Object getTrackerData(@Query("token") String token, @Query("mode") String mode, Continuation<? super Response<List<Map<String, Object>>>> continuation);

    @GET("/lfg/feed")
    Object getLfgFeed(@Query("token") String token, Continuation<? super LfgFeedBundle> continuation);

    @POST("/lfg/update")
    Object updateLfgProfile(@Body Map<String, Object> body, Continuation<Response<Map<String, String>>> continuation);

    @POST("/riot/unlink_single")
    Object unlinkSingleRiotAccount(@Body Map<String, String> body, Continuation<? super Response<Map<String, String>>> continuation);

    /**
     * Default-argument helpers. If bit 0 of mask is set, the caller omitted apiKey and the
     * TextResolver value is used in its place. A non-null marker is rejected with
     * UnsupportedOperationException.
     */
    public abstract class Defaults {
        public static Object getStoreStats$default(ValCheckApi valCheckApi, String apiKey, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(TextResolver.resolve("", ""));
            }
            if ((mask & 1) != 0) {
                apiKey = TextResolver.resolve("", "");
            }
            return valCheckApi.getStoreStats(apiKey, continuation);
        }

        /**
         * Follows the same rule as getStoreStats$default: mask 1 substitutes the key, and mask 0
         * sends the caller's apiKey unchanged.
         */
        public static Object getWishlistStats$default(ValCheckApi valCheckApi, String apiKey, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(TextResolver.resolve("", ""));
            }
            if ((mask & 1) != 0) {
                apiKey = TextResolver.resolve("", "");
            }
            return valCheckApi.getWishlistStats(apiKey, continuation);
        }
    }
}
