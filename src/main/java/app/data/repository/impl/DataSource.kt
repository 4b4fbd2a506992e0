package app.data.repository.impl

import com.google.gson.Gson
import com.ixsavia.tgdg.jyfv.App
import com.ys.wifi.mrabbit.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The one HTTP client of the app; the server's base URL is the api_base_url setting.
 */
class DataSource {
    private val client = OkHttpClient()
    private val baseUrl = App.context.getString(R.string.api_base_url)

    /** Posts [body] as JSON to [path] and returns the reply's body; a status other than 2xx throws. */
    fun postJson(path: String, body: Any): String {
        val request = Request.Builder()
            .url(baseUrl + path)
            .post(Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return response.body!!.string()
        }
    }
}
