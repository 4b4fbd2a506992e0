package com.sdsd.dsrht.tfhd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.speed.core.kit.NetSpeedBean
import com.ixsavia.tgdg.jyfv.App
import com.ys.wifi.mrabbit.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Measures against the speed_test_url setting: the ping (type 3, ms), download samples (type 5, kB/s) and,
 * when done, the average (type 6, kB/s). A server that is not reached gives 0 for each.
 */
class SpeedViewModel : ViewModel() {
    private var speed = MutableLiveData<NetSpeedBean>()
    private val client = OkHttpClient()

    fun speedLiveData(): LiveData<NetSpeedBean> = speed

    /** Each test gets its own live data, so its observer never sees an earlier test's events. */
    fun startTest() {
        val url = App.context.getString(R.string.speed_test_url)
        val test = MutableLiveData<NetSpeedBean>().also { speed = it }
        viewModelScope.launch(Dispatchers.IO) {
            val ping = try {
                val start = System.nanoTime()
                client.newCall(Request.Builder().url(url + "ping").build()).execute().close()
                (System.nanoTime() - start + 999_999) / 1_000_000
            } catch (e: IOException) {
                0L
            }
            test.emit(3, ping)
            val average = try {
                test.download(url + "download?size=$DOWNLOAD_BYTES")
            } catch (e: IOException) {
                test.emit(5, 0)
                0L
            }
            test.emit(6, average)
        }
    }

    /** Streams the body, emitting a sample every SAMPLE_NANOS and for the rest; returns the average. */
    private suspend fun MutableLiveData<NetSpeedBean>.download(url: String): Long {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val input = response.body!!.byteStream()
            val buffer = ByteArray(8192)
            val start = System.nanoTime()
            var sampleStart = start
            var sampleBytes = 0L
            var total = 0L
            while (true) {
                val read = input.read(buffer)
                val now = System.nanoTime()
                if (read > 0) {
                    sampleBytes += read
                    total += read
                }
                if (sampleBytes > 0 && (read < 0 || now - sampleStart >= SAMPLE_NANOS)) {
                    emit(5, kbPerSecond(sampleBytes, now - sampleStart))
                    sampleStart = now
                    sampleBytes = 0
                }
                if (read < 0) return kbPerSecond(total, now - start)
            }
        }
    }

    private fun kbPerSecond(bytes: Long, nanos: Long) = bytes * 1_000_000_000 / 1024 / maxOf(nanos, 1)

    private suspend fun MutableLiveData<NetSpeedBean>.emit(type: Int, value: Long) =
        withContext(Dispatchers.Main) { this@emit.value = NetSpeedBean(type, value) }

    companion object {
        private const val DOWNLOAD_BYTES = 8 * 1024 * 1024
        private const val SAMPLE_NANOS = 200_000_000L
    }
}
