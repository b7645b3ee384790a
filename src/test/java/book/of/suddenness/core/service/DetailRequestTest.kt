package book.of.suddenness.core.service

import android.provider.Settings
import android.view.View
import book.of.suddenness.launchToMenu
import book.of.suddenness.menu.SplashFragment
import book.of.suddenness.shown
import book.of.suddenness.support.NetworkUtils
import book.of.suddenness.support.PrefsStore
import book.of.suddenness.ui.activities.HostActivity
import book.of.suddenness.waitUntil
import game.of.suddenneess.book.R
import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Firebase stand-in reads a JSON written here; the detail server is a local HTTPS server this JVM trusts. */
@RunWith(RobolectricTestRunner::class)
class DetailRequestTest {

    @get:Rule
    val folder = TemporaryFolder()
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var detailAddress: String

    @Before
    fun startServer() {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.start()
        detailAddress = "https://localhost:${server.port}/detail"

        val trustStore = folder.newFile("trust.p12")
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("detail", certificate.certificate())
            trustStore.outputStream().use { store(it, "secret".toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")

        System.setProperty("facebook.deferred.link", "app://book/chapter 1")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        database("""{"name": "localhost:${server.port}", "favorite": "/detail"}""")
    }

    @After
    fun stopServer() {
        server.shutdown()
        System.clearProperty("firebase.database.url")
        System.clearProperty("facebook.deferred.link")
        System.clearProperty("javax.net.ssl.trustStore")
        System.clearProperty("javax.net.ssl.trustStorePassword")
    }

    private fun database(json: String) {
        File(folder.root, "db").mkdirs()
        File(folder.root, "db/.json").writeText(json)
        System.setProperty("firebase.database.url", File(folder.root, "db").toURI().toString())
    }

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    /** Launches HostActivity until the web page shows, and gives the URL it loaded. */
    private fun launchToWebPage(): Pair<HostActivity, String?> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.info).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.spin).visibility)
        return activity to shadowOf(activity.findViewById<android.webkit.WebView>(R.id.info)).lastLoadedUrl
    }

    @Test
    fun remoteSettingLeadsToWebPage() {
        answer("""{"name": "example.com", "favorite": "/page"}""")
        assertEquals("https://example.com/page", launchToWebPage().second)
        assertEquals(detailAddress, PrefsStore(context).savedData)

        val request = server.takeRequest().requestUrl
        assertEquals("/detail", request.encodedPath())
        assertEquals("app://book/chapter 1", request.queryParameter("url"))
        assertEquals("a1b2c3", request.queryParameter("android_id"))
        assertEquals(NetworkUtils.isVpnActive().toString(), request.queryParameter("vpn"))
    }

    @Test
    fun savedAddressSkipsTheDatabase() {
        PrefsStore(context).savedData = detailAddress
        System.clearProperty("firebase.database.url")
        answer("""{"name": "example.com", "favorite": "/saved"}""")
        assertEquals("https://example.com/saved", launchToWebPage().second)
        assertEquals(detailAddress, PrefsStore(context).savedData)
    }

    @Test
    fun backOnWebPageGoesBackThenReloads() {
        answer("""{"name": "example.com", "favorite": "/page"}""")
        val (activity, page) = launchToWebPage()
        val info = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.info))
        // The shadow keeps no history of its own: the page and one link followed from it.
        info.pushEntryToHistory(page)
        info.pushEntryToHistory("https://example.com/next")

        activity.onBackPressed()
        assertEquals(1, info.goBackInvocations)
        assertEquals(0, info.reloadInvocations)
        activity.onBackPressed()
        assertEquals(1, info.reloadInvocations)
        assertTrue(activity.shown() is SplashFragment && !activity.isFinishing)
    }

    @Test
    fun answerWithoutLinkOrHttpErrorLeadsToMenu() {
        answer("""{"name": "example.com"}""")
        launchToMenu()
        server.enqueue(MockResponse().setResponseCode(500))
        launchToMenu()
        assertEquals(2, server.requestCount)
    }
}
