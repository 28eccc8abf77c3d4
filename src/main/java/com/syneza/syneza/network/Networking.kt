/*
 * Makes blocking HTTP calls to the app's API over an OkHttp client with certificate pinning,
 * attaches a bearer token to requests for the API host, and turns responses into typed result
 * objects. Every request goes through performNetworkingForCall, which adds headers and runs the
 * call synchronously. On a 401 from the API host while a token is held, it tries one token refresh
 * and replays the call with renewal turned off. Status codes and pin failures are sent as
 * broadcasts limited to the app's own package. The endpoint methods build a JSON or empty form
 * body, call performNetworking, and pass the response to a parser that maps JSON or bare-string
 * bodies onto LoginResponse, BaseResponse or a given BaseResponse subclass; customerToken is
 * mutable state read on every call.
 */
package com.syneza.syneza.network

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.collection.ArrayMap
import androidx.core.net.toUri
import com.google.gson.Gson
import com.syneza.syneza.R
import com.syneza.syneza.data.user.SynezaUser
import com.syneza.syneza.network.json.BaseResponse
import com.syneza.syneza.network.json.BranchResponse
import com.syneza.syneza.network.json.BranchesResponse
import com.syneza.syneza.network.json.CarouselWidgetResponse
import com.syneza.syneza.network.json.LoginResponse
import com.syneza.syneza.network.json.MarketingMessageResponse
import com.syneza.syneza.util.AppUtils
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.reflect.KClass

class Networking(val context: Context) {

    companion object {
        @Volatile private var INSTANCE: Networking? = null
        /**
         * Returns null until initialise has run; it never creates an instance itself.
         */
        fun getInstance() = synchronized(this) {
            INSTANCE
        }
        fun initialise(context: Context) : Networking {
            // Returns the stored instance without locking if there is one; otherwise it builds an
            // instance from the given context inside the lock and stores it.
            return INSTANCE ?: synchronized(this) {
                Networking(context).also { INSTANCE = it
                }
            }

        }

        /**
         * setPackage limits delivery to receivers in the app's own package, so the URL and status
         * code of each finished request are not sent to other apps.
         */
        fun broadcastStatusCode(context: Context, url: String, code: Int) {
            val intent = Intent("com.syneza.syneza.HTTP_STATUS_CODE")
            intent.putExtra("url", url)
            intent.putExtra("code", code)
            intent.setPackage("com.syneza.syneza")
            context.sendBroadcast(intent)
        }


    }

    /**
     * The body text is fixed at construction, and writeTo copies that string into the OkHttp sink
     * each time the body is written.
     */
    class JsonBody(val jsonContent: String) : RequestBody() {
        // Builder for easy construction
        class Builder {
            private val gson = Gson()
            /**
             * ArrayMap keeps one value per key, so adding the same key twice keeps the later
             * value.
             */
            private val map = ArrayMap<String, Any?>()

            fun add(key: String, data: Any?): Builder {
                map[key] = data
                return this
            }

            fun build() : JsonBody {
                val jsonContent = try {
                    // Serialises the map as one JSON object; for example, add("code", "abc") gives
                    // {"code":"abc"}. If Gson throws, the body falls back to the empty object
                    // "{}".
                    gson.toJson(map)
                } catch (e: Exception) {
                    e.printStackTrace()
                    "{}"
                }
                return JsonBody(jsonContent)
            }
        }

        /**
         * toMediaType throws IllegalArgumentException on a malformed string; here that case yields
         * a null content type instead.
         */
        override fun contentType(): MediaType? = try {
            "application/json; charset=utf-8".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }

        override fun writeTo(sink: BufferedSink) {
            // Encodes the stored text with the platform default charset.
            sink.writeString(jsonContent, Charset.defaultCharset())
        }
    }

    /**
     * Keeps the OkHttp Call next to its Response; performNetworking unwraps only the response.
     */
    data class RespAndCall(val response: Response, val call: Call)

    // Base URL for the API.
    val BASE_URL: String get() = System.getProperty("syneza.base_url") ?: "https://www.merchant.example/"

    // Used to perform requests.
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .certificatePinner(
            createCertificatePinning()
        ).build()

    // Used to deserialise JSON objects.
    private val gson = Gson()

    // Access token for the signed-in customer.
    var customerToken : String? = null

    private var handler : Handler = Handler(context.mainLooper)

    // Returns true if there is currently an access token, false otherwise.
    fun hasCustomerToken() = customerToken != null

    // Constructs a full URL from a partial URI.
    fun url(suffix: String) = "$BASE_URL$suffix"

    /**
     * The Authorization header is added only when the URI's host equals the API host and a token
     * is held. A null URI or any other host gets an empty map, so pages on other hosts loaded in a
     * WebView receive no token from this method.
     */
    fun getWebViewHeaders(uri: Uri?) : Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (isMainUrl(uri) && customerToken != null) {
            map["Authorization"] = "Bearer $customerToken"
        }
        return map
    }

    fun isMainUrl(uri: Uri?) : Boolean {
        if (uri != null) {
            val mainHost = BASE_URL.toUri().host
            return mainHost == uri.host
        }
        return false
    }

    // Public key pins for the API hosts.
    private fun createCertificatePinning(): CertificatePinner {
        // With OkHttp's CertificatePinner, a connection to a listed host succeeds only if a
        // certificate in its chain matches one of that host's pins, and hosts not listed are not
        // pinned. A mismatch throws SSLPeerUnverifiedException, which performNetworkingForCall
        // turns into a broadcast.
        return CertificatePinner.Builder()
            .add("www-stage.merchant.example", "sha256/eFtVtzIjBXOQ4fctI60UWpgZOfuTMVLs1im6jqvB7jc=")
            .add("www-stage.merchant.example", "sha256/18tkPyr2nckv4fgo0dhAkaUtJ2hu2831xlO2SKhq8dg=")
            .add("www-stage.merchant.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")

            .add("www.merchant.example", "sha256/zPEq25RXwzQ0kHlxD99lQv30Pm1qxWMEzI/+oScwTbE=")
            .add("www.merchant.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
            .add("www.merchant.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
            .add("www.merchant.example", "sha256/c9nxLKEfXTfQM+oN5FkHkQHW1MXE7sA/l5pY3FMzCto=")

            .add("www.merchant.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
            .add("www.merchant.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")

            .add("www.merchant.example", "sha256/pL3SQCXWe76FdHBjm79jCaZ0HNJdD2fAkbEzDKaQcME=")
            .add("www.merchant.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
            .add("www.merchant.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
            .add("www.merchant.example", "sha256//J/o32hP/QX5b8z1LJimeITZUauQYmsyAx4X6FsdH9o=")

            .add("www.merchant.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
            .add("www.merchant.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")

            .add("www-stage.merchant.example", "sha256/bSVRu73ACkI9KAUgJ4LQVf+F5ndbaQ7uUMMGxtyNED0=")
            .add("www-stage.merchant.example", "sha256/ZR+j1jXUOtIrkOFRqr3x7buUx2bJRGgS12nkqE8D8Hk=")

            .add("www.merchant.example", "sha256//J/o32hP/QX5b8z1LJimeITZUauQYmsyAx4X6FsdH9o=")
            .add("www.merchant.example", "sha256/SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=")
            .add("www.merchant.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
            .add("www.merchant.example", "sha256//J/o32hP/QX5b8z1LJimeITZUauQYmsyAx4X6FsdH9o=")

            .build()
    }

    // Attempts an immediate token refresh - call off main thread.
    private fun attemptTokenRenewal(): Boolean {
        // The queue flag is set before the refresh and cleared in the also block. Every exception
        // is caught inside, so the flag is cleared whether the refresh succeeds, fails or throws.
        NetworkManager.getInstance()?.setHaltQueue(true)
        return try {
            // If customerToken became null after the caller checked it, the !! throws, and the
            // catch turns that into false.
            val response = refreshCustomerToken(customerToken!!)
            // All three conditions must hold; a 200 with no token counts as failure and leaves the
            // current token unchanged.
            if (response != null && response.responseCode == 200 && response.customerToken != null) {
                val newToken = response.customerToken
                // The token is set on the calling thread right away, so the replay that follows at
                // once already sends the new header.
                customerToken = newToken
                try {
                    // commit() writes the token to encrypted preferences synchronously; if this
                    // throws, the error is only logged and renewal still returns true.
                    AppUtils.getEncryptedPreferences(context)
                        .edit()
                        .apply {
                            if (newToken != null) {
                                putString("_customerToken", newToken)
                            } else {
                                remove("_customerToken")
                            }
                        }
                        .commit()

                    // ensure token set on main thread
                    Handler(context.mainLooper).post {
                        // Posted to the main looper, so the GraphQL client and the app-wide
                        // Networking instance get the token only after the main thread's current
                        // work finishes.
                        App.getGraphQL()?.setAccessToken(newToken)
                        App.getNetworking()?.customerToken = newToken
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }.also {
            NetworkManager.getInstance()?.setHaltQueue(false)
        }
    }

    /**
     * Returns null on any exception, including a pin failure. Callers read the body with string(),
     * which also closes it.
     */
    fun performNetworking(url: String, body: RequestBody?, checkTokenRenew: Boolean = true, cookies: String? = null) : Response? {
        return performNetworkingForCall(url, body, checkTokenRenew, cookies)?.response
    }

    /**
     * With a null body OkHttp's builder keeps its default GET; a non-null body makes the request a
     * POST.
     */
    private fun performNetworkingForCall(url: String, body: RequestBody?, checkTokenRenew: Boolean = true, cookies: String? = null) : RespAndCall? {
        val request = Request.Builder()
        request.url(url)
        if (body != null) {
            request.post(body)
        }
        // If the URL cannot be parsed, it is treated as not the API host, so no token is attached.
        val mainUrl = try {
            isMainUrl(url.toUri())
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (mainUrl && customerToken != null) {
            request.header("Authorization", "Bearer $customerToken")
        }
        if (cookies != null) {
            request.header("Cookie", cookies)
        }

        return try {
            val call = okHttpClient.newCall(request.build())
            // execute() blocks until the response arrives. On Android the main thread throws
            // NetworkOnMainThreadException here, which the catch turns into null.
            val response = call.execute()
            val responseCode = response.code

            // At most one retry: the replay passes checkTokenRenew=false, so a second 401 is
            // returned as is. For example, a 401 is followed by a successful refresh, then the
            // replay with the new token returns 200. If the refresh fails, the 401 itself falls
            // through and is broadcast.
            if (mainUrl && checkTokenRenew && responseCode == 401 && customerToken != null) {
                if (attemptTokenRenewal()) {
                    return performNetworkingForCall(url, body, false, cookies)
                }
            }

            // A replayed call has already broadcast its own code from the recursive call, so each
            // call broadcasts one status.
            broadcastStatusCode(context, url, responseCode)

            RespAndCall(response, call)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only pin mismatches raise a user-facing broadcast; other exceptions are just logged,
            // and null is returned either way.
            if (e is SSLPeerUnverifiedException) {
                val intent = Intent("com.syneza.syneza.SSL_PEER_UNVERIFIED")
                intent.putExtra("showMessage", true)
                intent.setPackage("com.syneza.syneza")
                context.sendBroadcast(intent)
            }
            null
        }
    }



    /**
     * The endpoint may answer with a JSON object or a bare token string; parseLoginResponse
     * handles both.
     */
    fun login(username: String, password: String, captchaToken: String): LoginResponse? {
        val requestBody = JsonBody.Builder()
            .add("username", username)
            .add("password", password)
            .add("reCaptcha", captchaToken)
            .add("keyType", "android")
            .build()

        return parseLoginResponse(
            performNetworking(
                url("rest/V1/integration/customer/token"),
                requestBody
            )
        )
    }

    fun exchangeCodeForToken(code: String): LoginResponse? {
        val requestBody = JsonBody.Builder()
            .add("code", code)
            .build()

        // Renewal is off so that a 401 here is returned to the caller instead of starting a
        // refresh.
        return parseLoginResponse(
            performNetworking(
                url("rest/V1/integration/customer/code-token-exchange"),
                requestBody,
                checkTokenRenew = false)
        )
    }

    fun refreshCustomerToken(currentToken: String): LoginResponse? {
        val requestBody = JsonBody.Builder()
            .add("customerToken", currentToken)
            .build()

        // Renewal must be off: attemptTokenRenewal calls this method, and a 401 with renewal on
        // would start another refresh from inside the current one.
        return parseLoginResponse(
            performNetworking(
                url("rest/V1/integration/customer/token-refresh"),
                requestBody,
                checkTokenRenew = false)
        )
    }

    /**
     * If the response is null or its body is empty, Gson returns null. Setting responseCode on
     * that null throws, and the catch returns null.
     */
    private fun <T : BaseResponse> performBasicNetworking(url: String, body: RequestBody?, clazz: KClass<T>) : T? {
        return try {
            val response = performNetworking(url, body)
            gson.fromJson(response?.body?.string(), clazz.java).apply {
                responseCode = response?.code ?: 200
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sent as a GET with no body; the bearer header is added because the URL is on the API host.
     */
    fun getAccountDetails() = performBasicNetworking(url("rest/V1/customers/me"), null, SynezaUser::class)

    /**
     * An empty FormBody forces a POST with no fields. The reply is read as a boolean or a JSON
     * object.
     */
    fun revokeCustomerToken() : BaseResponse? {
        return parseBooleanResponse(
            performNetworking(
                url(("rest/V1/integration/customer/revoke")),
                FormBody.Builder().build())
        )
    }

    /**
     * Sends a GraphQL query over GET with a percent-encoded query string; tradeCardNumber is
     * placed into the query's string literal exactly as given.
     */
    fun getCarouselWidgets(tradeCardNumber: String) = performBasicNetworking(
        url("graphql?query=query%20carouselWidget%20%7B%20carouselWidget(channel%3A%20%22Mobile%20App%22%2C%20custTradeCardNum%20%3A%20%22$tradeCardNumber%22)%20%7B%20instance_id%20instance_type%20title%20widget_parameters%20%7B%20title%20url%20image%20image_lap%20image_mobile%20%7D%20sort_order%20__typename%20%7D%20%7D&operationName=IntrospectionQuery&variables=%7B%7D"),
        null,
        CarouselWidgetResponse::class
    )

    /**
     * Uri.encode percent-escapes the name inside the variables JSON, for example "St Albans"
     * becomes "St%20Albans".
     */
    fun getBranchDetail(name: String) = performBasicNetworking(
        url("graphql?query=query%20branchDetail(%24name%3AString%2C%24branch_code%3AString%2C%24page_size%3AInt%2C%24current_page%3AInt%2C%24latLng%3ABranchLatLngInput%2C%24sort%3ABranchLocationSortInput%2C%24customerAddress%3ACustomerAddressInput%2C%24orderAddress%3AOrderAddressInput)%20%7BbranchDetail%3Abranches(filter%3A%7Bname%3A%7Beq%3A%24name%7D%2Cbranch_code%3A%7Beq%3A%24branch_code%7D%7D%2CpageSize%3A%24page_size%2CcurrentPage%3A%24current_page%2Clocation%3A%7BlatLng%3A%24latLng%2CcustomerAddress%3A%24customerAddress%2CorderAddress%3A%24orderAddress%7D%2Csort%3A%24sort)%7Bitems%7Bname%20branch_message%20branch_code%20address_line1%20address_line2%20address_line3%20city%20county%20postcode%20telephone%20fax%20opening_times%20opening_exceptions%7Bdate%20time%20__typename%7Demail%20manager%20deputy_manager%20trade_sales_manager%20directions%20google_maps_url%20image%20image_two%20services%20description%20meta_description%20meta_title%20latitude%20longitude%20region_path%20distance%7Bmiles%20__typename%7D__typename%7Dpage_info%7Bcurrent_page%20total_pages%20__typename%7D__typename%7D%7D&operationName=branchDetail&variables=%7B%22name%22%3A%22${Uri.encode(name)}%22%7D"),
        null,
        BranchResponse::class
    )

    /**
     * Takes no arguments; the variables object is empty.
     */
    fun getBranches() = performBasicNetworking(
        url("graphql?query=query%20branchLocations%20%7BbranchLocations%3Abranches%7Bitems%7Bname%20postcode%20url%20latitude%20longitude%20branch_id%20telephone%20county%20__typename%7D__typename%7DbranchRegions%7Bname%20region_id%20__typename%7D%7D&operationName=branchLocations&variables=%7B%7D"),
        null,
        BranchesResponse::class
    )

    /**
     * Same GET pattern as getCarouselWidgets, with tradeCardNumber placed in the query text as
     * given.
     */
    fun getMarketingMessage(tradeCardNumber: String) = performBasicNetworking(
        url("graphql?query=query%20%7B%20channelMarketingMessage(channel%3A%20%22Mobile%20App%22%2C%20custTradeCardNum%3A%20%22${tradeCardNumber}%22)%20%7B%20content%20%20sourceId%20%20viewId%20__typename%20%7D%20%7D%0A&operationName=channelMarketingMessage&variables=%7B%7D"),
        null,
        MarketingMessageResponse::class
    )

    /**
     * A body that starts with "{" is parsed as LoginResponse, and if that parse fails the method
     * returns null. Any other non-empty body is taken as a bare token. A null or empty body
     * returns null.
     */
    private fun parseLoginResponse(response: Response?) : LoginResponse? {
        var contentString: String? = response?.body?.string()

        if (!contentString.isNullOrEmpty()) {

            // substring(0, 1) cannot go out of range because the body was checked to be non-empty.
            if (contentString.substring(0, 1) == "{") {
                try {
                    val loginResponse = gson.fromJson(contentString, LoginResponse::class.java)
                    loginResponse.responseCode = response?.code!!
                    return loginResponse
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {

                if (contentString.substring(0, 1) == "\"") {
                    // replace removes every double quote in the text, not only the outer pair; for
                    // example, "abc123" in quotes becomes abc123.
                    contentString = contentString.replace("\"", "")
                }

                val loginResponse = LoginResponse()
                // Success depends only on the status, so a bare string with a non-200 code still
                // fills customerToken but has success false.
                loginResponse.success = response != null && response.code == 200
                loginResponse.responseCode = response?.code!!
                loginResponse.customerToken = contentString
                return loginResponse
            }
        }

        return null
    }

    /**
     * A JSON object body maps onto BaseResponse together with its HTTP code. A JSON parse failure
     * drops through to the plain-text handling below.
     */
    private fun parseBooleanResponse(response: Response?) : BaseResponse? {
        val contentString: String? = response?.body?.string()
        if (!contentString.isNullOrEmpty()) {
            if (contentString.substring(0, 1) == "{") {
                try {
                    val booleanResponse = gson.fromJson(contentString, BaseResponse::class.java)
                    booleanResponse.responseCode = response?.code!!
                    return booleanResponse
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val booleanResponse = BaseResponse()
            // Exact match only: the body true gives success true, while anything else, including
            // false or True, gives false. errorMessage is set in both cases, and responseCode is
            // not set.
            booleanResponse.success = contentString == "true"
            booleanResponse.errorMessage = context.getString(R.string.error_general)
            return booleanResponse
        }
        return null
    }

}
