package book.of.suddenness.support

import android.os.Parcel
import book.of.suddenness.core.service.DataResponse
import com.google.gson.Gson
import java.net.NetworkInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first commit's calls that no screen reaches. */
@RunWith(RobolectricTestRunner::class)
class FirstCommitCallsTest {

    @Test
    fun base64BothWays() {
        val long = "книга ".repeat(20)
        val encoded = NetworkUtils.encodeBase64(long)
        assertEquals(long, NetworkUtils.decodeBase64(encoded))
        assertEquals(long, NetworkUtils.decodeBase64(encoded.replace("\n", "")))
        assertEquals("Ym9vaw==\n", NetworkUtils.encodeBase64("book"))
    }

    @Test
    fun vpnIsAnUpTunOrPppInterface() {
        val up = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp }.map { it.name }
        assertEquals("tun0" in up || "ppp0" in up, NetworkUtils.isVpnActive())
    }

    @Test
    fun dataResponseSurvivesParcel() {
        val response = DataResponse(7, 2, "g-1", true, 30, "UTC", "example.com", "x", "about", "grace", "/page")
        val parcel = Parcel.obtain()
        response.writeToParcel(parcel, 0)
        Gson().fromJson("""{"guid":null}""", DataResponse::class.java).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(response, DataResponse.CREATOR.createFromParcel(parcel))
        // A null string read back keeps its default.
        assertEquals(DataResponse(), DataResponse.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
