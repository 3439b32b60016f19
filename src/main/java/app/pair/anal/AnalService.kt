/*
 * Builds one shared Retrofit client for the analytics endpoint and exposes its AnalApi, which is
 * created once when the object is first accessed. Gson converts the request bodies to JSON. Debug
 * interceptors are added only outside production.
 */
package app.pair.anal

import app.pair.App
import app.pair.utils.BuildTypeUtil

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AnalService {
    val analApi: AnalApi

    init {
        val okHttpClient = OkHttpClient.Builder()
            .apply {
                // Chucker is added in every non-production build, and the OkHttp profiler only in
                // dev builds.
                if(!BuildTypeUtil.isProduction()) {
                    addInterceptor(ChuckerInterceptor.Builder(App.context).build())
                    if(BuildTypeUtil.isDev()) {
                        addInterceptor(OkHttpProfilerInterceptor())
                    }
                }
            }
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://analytics.example")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        analApi = retrofit.create(AnalApi::class.java)
    }
}
