/*
 * Posts appSource as JSON to an account endpoint on a new thread, decodes the reply's "data" field
 * into a JSON array, and passes each entry's keys to the AccountCallBack method picked by its
 * "atype". The host gets a "t-api." prefix when isTest is true and "api." otherwise. The call
 * returns at once, and callbacks run later on the worker thread rather than the caller's. Any
 * exception in the request or parsing is logged and reported through error().
 */
package com.ny.key

import android.util.Log

import org.json.JSONArray
import org.json.JSONObject

import codec.common.common.UNEed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object KeyInfro {

    @JvmStatic
    fun getAcccount(appSource:String, isTest: Boolean, platform: String = "examplehost", callBack: AccountCallBack?= null) {
        // execute() blocks, so each call starts its own raw thread, which nothing joins or
        // cancels.
        Thread {
            try {
                val baseUrl = if(isTest) {
                    "https://t-api.${platform}"
                }else {
                    "https://api.${platform}"
                }
                val url = "$baseUrl.example/account/acc/as"
                val param = JSONObject()
                param.put("appSource", appSource)
                val client = OkHttpClient()
                val request = Request.Builder()
                    .addHeader("Content-Type", "application/json")
                    .url(url)
                    .post(RequestBody.create("application/json; charset=utf-8".toMediaType(), param.toString()))
                    .build()
                val response = client.newCall(request).execute()
                // Any status other than 200 closes the response and returns silently, with neither
                // a data callback nor error().
                if (response.code != 200) {
                    response.close()
                    return@Thread
                }
                // A missing body, a non-JSON reply or a missing "data" key throws, and the catch
                // then calls error().
                val json = JSONObject(response.body!!.string())
                val dataStr = UNEed.decode(json.getString("data"))
                val dataListJson = JSONArray(dataStr)
                for (index in 0 until dataListJson.length()) {
                    val map = dataListJson.getJSONObject(index)
                    // An atype other than "1" to "4" is skipped. A missing key throws midway, so
                    // callbacks already made for earlier entries stand and error() follows.
                    when (map.getString("atype")) {
                        "1" -> {
                            callBack?.zijieInfro(
                                map.getString("ak"),
                                map.getString("sk"),
                            )
                        }

                        "2" -> {
                            callBack?.baiduInfro(
                                map.getString("ak"),
                                map.getString("sk"),
                            )
                        }

                        "3" -> {
                            callBack?.callshowInfro(
                                map.getString("appKey"),
                            )
                        }

                        "4" -> {
                            callBack?.jishuInfro(
                                map.getString("appKey"),
                            )
                        }

                    }
                }

            }catch (e: Exception) {
                Log.e("dst:", "request error ${e.message}")
                callBack?.error()
            }
        }.start()

    }
}
