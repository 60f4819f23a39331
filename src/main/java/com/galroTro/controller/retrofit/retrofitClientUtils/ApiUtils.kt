/*
 * Holds the endpoint roots for the chapter and portal backends and hands out ApiServiceInterface
 * proxies. Three roots can be overridden by JVM system properties, which are read once when the
 * companion initializes. The others are compile-time constants, mostly upload folders that media
 * URLs are built from. Service proxies are created over RetrofitClient's shared, lazily built
 * instances.
 */
package com.galroTro.controller.retrofit.retrofitClientUtils

import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface

@Suppress("PropertyName", "SameParameterValue")
class ApiUtils {
    companion object {
        /**
         * Read at class initialization: if the api.base.url property is set, its value replaces
         * the default, and later changes to the property are not seen.
         */
        @JvmField val BASE_URL: String = System.getProperty("api.base.url") ?: "https://chapter.portal.example/public/api/"
        /**
         * The advertisements' backend, on another host than BASE_URL.
         */
        @JvmField val BASE_ADVERTISEMENT_URL: String = System.getProperty("ads.base.url") ?: "https://portal.example/public/api/"
        /**
         * Also the root passed to getChapterOwnerService; because it is const, it cannot be
         * overridden by a property the way BASE_URL can.
         */
        const val BASE_OWNER_URL = "https://portal.example/api/"
        const val BASE_VIP_PARTNER_URL = "https://portal.example/uploads/partner/"
        const val BASE_ADVERTISEMENT_KEY = "https://portal.example/uploads/adds/"
        const val BASE_OWNER_CONFIGURATION_KEY = "https://portal.example/uploads/helpline/"
        const val BASE_USER_IMAGE_URL = "https://chapter.portal.example/public/uploads/user/profile_image/"
        const val BASE_CHAT_IMAGE_URL = "https://chapter.portal.example/public/uploads/user/chat/media/"
        const val BASE_GUEST_MESSAGE_URL = "https://chapter.portal.example/public/uploads/guest-message/"
        const val BASE_MESSAGE_URL = "https://chapter.portal.example/public/uploads/message/"
        const val BASE_DIRECTORY_URL = "https://chapter.portal.example/public/uploads/directory/"
        const val BASE_DOCUMENT_URL = "https://chapter.portal.example/public/uploads/document/"
        const val BASE_NEWS_TICKER_URL = "https://chapter.portal.example/public/uploads/news/"
        const val BASE_NEWS_TICKER_SHARE_URL = "https://chapter.portal.example/public/news-pdf/"
        const val BASE_EVENT_SHARE_URL = "https://chapter.portal.example/public/event-pdf/"
        const val BASE_EVENTS_URL = "https://chapter.portal.example/public/uploads/events/"
        const val BASE_GUEST_USER_URL = "https://chapter.portal.example/public/uploads/guest-user/"
        const val BASE_SOCIAL_MEDIA_URL = "https://chapter.portal.example/public/uploads/social/"

        /**
         * This is a ws-scheme socket endpoint, not an HTTP API root, and the socket.url property
         * replaces it when set.
         */
        @JvmField val SINGELTON_WEBSOCKET_URL: String = System.getProperty("socket.url") ?: "ws://203.0.113.10:8115"

        /**
         * Each call creates a new proxy, but over the single Retrofit from
         * RetrofitClient.getClient, which keeps whatever base URL it was first built with.
         */
        fun getApiService(): ApiServiceInterface {
            return RetrofitClient.getClient(BASE_URL)!!.create(ApiServiceInterface::class.java)
        }

        /**
         * Goes through RetrofitClient's separate owner cache, so owner calls never share the
         * BASE_URL instance.
         */
        fun getChapterOwnerService(): ApiServiceInterface {
            return RetrofitClient.getOwnerClient(BASE_OWNER_URL)!!.create(ApiServiceInterface::class.java)
        }
    }

}
