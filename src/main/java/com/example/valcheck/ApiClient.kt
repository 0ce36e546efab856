/*
 * Builds one Retrofit service shared by all callers. Each request first passes the header
 * interceptor, which adds two headers, one holding ClientVersion.clientVersion, then a logging
 * interceptor set to log nothing. The base URL is the valcheck.baseUrl system property, or else a
 * TextResolver string.
 */
package com.example.valcheck

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Added before logging, so a logged request would already show these headers.
     */
    private val headerInterceptor =
        Interceptor { chain -> addHeaders(chain) }

    private val loggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

    private val okHttpClient =
        OkHttpClient
            .Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Read once when the object initializes; later changes to the property are ignored.
     */
    private val retrofit =
        Retrofit
            .Builder()
            .baseUrl(System.getProperty("valcheck.baseUrl") ?: TextResolver.resolve("", ""))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    val api: ValCheckApi by lazy { retrofit.create(ValCheckApi::class.java) }

    private fun addHeaders(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // header() replaces any value with the same name; method and body pass through unchanged.
        val request =
            original
                .newBuilder()
                .header(
                    TextResolver.resolve("", ""),
                    TextResolver.resolve("", ""),
                ).header(
                    TextResolver.resolve("", ""),
                    ClientVersion.clientVersion,
                ).method(original.method, original.body)
                .build()
        return chain.proceed(request)
    }
}
