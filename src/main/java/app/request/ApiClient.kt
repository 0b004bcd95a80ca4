/*
 * Builds Retrofit services for the WMS API and caches one instance per interface class. All of
 * them share one lazily built OkHttpClient. Its interceptor reads the session token on every
 * request, so logging in or out needs no rebuild. The Retrofit object takes the base URL in effect
 * at its first create. reset drops it together with the cached services, so the next create uses a
 * changed URL.
 */
package app.request

import app.service.LoginService
import com.google.gson.Gson
import com.obvario.wms.pda.WmsApp
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit 客户端：按服务器设置的 base_url 构建，登录后每个请求带上令牌；改设置或退出登录后 reset 重建。 */
object ApiClient {

    /**
     * Shared with encodeConditions, so query strings and request bodies use one Gson setup.
     */
    @JvmField
    val gson = Gson()

    private var retrofit: Retrofit? = null
    private val services = HashMap<Class<*>, Any>()

    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = WmsApp.instance.session.token
                val request = chain.request()
                chain.proceed(
                    if (token.isNullOrBlank()) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
    }

    /**
     * Synchronized together with reset, so building a service and clearing the cache never
     * interleave.
     */
    @Synchronized
    fun <T> create(service: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) {
            val r = retrofit ?: Retrofit.Builder()
                .baseUrl(WmsApp.instance.config.baseUrl.trimEnd('/') + "/")
                .client(http)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .also { retrofit = it }
            r.create(service) as Any
        } as T
    }

    fun <T> service(service: Class<T>): T = create(service)

    /** 丢弃已建的 Retrofit，下次请求按当前 base_url 重建。 */
    @Synchronized
    fun reset() {
        retrofit = null
        services.clear()
    }

    fun clear() = reset()

    /**
     * Each alias below returns the cached instance of its interface.
     */
    fun outboundApi(): OutboundApi = create(OutboundApi::class.java)
    fun outboundService(): OutboundApi = outboundApi()
    val outboundOrderService: OutboundApi get() = outboundApi()
    val service: OutboundApi get() = outboundApi()

    fun receivingApi(): InboundApi = create(InboundApi::class.java)
    fun receivingService(): InboundApi = receivingApi()

    fun stocktakeApi(): StocktakeApi = create(StocktakeApi::class.java)
    fun countApi(): StocktakeApi = stocktakeApi()

    fun transferApi(): TransferApi = create(TransferApi::class.java)
    fun api(): TransferApi = transferApi()
    val api: TransferApi get() = transferApi()

    fun locationApi(): LocationApi = create(LocationApi::class.java)

    fun aiApi(): AiApi = create(AiApi::class.java)

    val userRepository: LoginService get() = create(LoginService::class.java)
}
