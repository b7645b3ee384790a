/*
 * Static helpers for Base64 text encoding and for checking network state. The Base64 pair converts
 * through UTF-8 bytes and returns an empty string if UnsupportedEncodingException is thrown.
 * isVpnActive checks the names of network interfaces, and isNetworkConnected asks
 * ConnectivityManager about the active network.
 */
package book.of.suddenness.support

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections

@Suppress("unused")
object NetworkUtils {
    @JvmStatic
    fun encodeBase64(text: String): String {
        return try {
            val data = text.toByteArray(Charset.forName("UTF-8"))
            // Base64.DEFAULT wraps long output with line breaks, and decodeBase64 uses the same
            // flag to read it back.
            Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun decodeBase64(data: String): String {
        return try {
            String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun isVpnActive(): Boolean {
        val names: MutableList<String> = ArrayList()
        try {
            for (networkInterface: NetworkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces that are up are counted. Any error while listing them leaves the
                // names gathered so far, so a failure early in the scan reads as no VPN.
                if (networkInterface.isUp) names.add(networkInterface.name)
            }
        } catch (ex: Exception) { }
        return names.contains("tun0") || names.contains("ppp0")
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}
