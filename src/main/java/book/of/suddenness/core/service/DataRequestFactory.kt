package book.of.suddenness.core.service

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import book.of.suddenness.support.NetworkUtils
import java.net.URLEncoder

object DataRequestFactory {

    @SuppressLint("HardwareIds")
    fun create(context: Context, url: String): DataRequest = DataRequest(
        url = url,
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
        vpn = NetworkUtils.isVpnActive()
    )
}

/**
 * What the remote address receives: the deep link and what the device tells of itself.
 */
data class DataRequest(
    val url: String,
    val androidId: String,
    val vpn: Boolean
) {
    fun toQueryString(): String =
        listOf("url" to url, "android_id" to androidId, "vpn" to vpn.toString())
            .joinToString("&") { (name, value) -> name + "=" + URLEncoder.encode(value, "UTF-8") }
}
