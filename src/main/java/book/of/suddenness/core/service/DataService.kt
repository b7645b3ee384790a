package book.of.suddenness.core.service

import android.os.Handler
import android.os.Looper
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

object DataService {

    private interface Api {
        @GET
        fun fetch(@Url url: HttpUrl): Call<DataResponse>
    }

    /**
     * GETs <baseUrl>?<query>, the base URL's path included; the callbacks run on the main thread.
     */
    fun fetch(
        baseUrl: String,
        query: String,
        onSuccess: (Response<DataResponse>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val url = try {
            HttpUrl.get("$baseUrl?$query")
        } catch (e: IllegalArgumentException) {
            onError(e)
            return
        }
        val main = Handler(Looper.getMainLooper())
        val api = Retrofit.Builder()
            .baseUrl(url.resolve("/")!!)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.post(it) }
            .build()
            .create(Api::class.java)
        api.fetch(url).enqueue(object : Callback<DataResponse> {
            override fun onResponse(call: Call<DataResponse>, response: Response<DataResponse>) = onSuccess(response)

            override fun onFailure(call: Call<DataResponse>, t: Throwable) = onError(t)
        })
    }
}
