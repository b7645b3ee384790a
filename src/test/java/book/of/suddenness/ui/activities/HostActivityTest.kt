package book.of.suddenness.ui.activities

import android.view.View
import android.widget.TextView
import book.of.suddenness.launchToMenu
import book.of.suddenness.menu.MenuFragment
import book.of.suddenness.menu.SplashFragment
import book.of.suddenness.menu.StartFragment
import book.of.suddenness.shown
import book.of.suddenness.waitUntil
import game.of.suddenneess.book.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HostActivityTest {

    /** The Firebase stand-in has no setting here, or one that does not answer: the menu follows. */
    @Test
    fun launchShowsSpinnerThenMenu() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).create().start()
        val activity = controller.get()
        assertTrue(activity.shown() is SplashFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.spin).visibility)
        controller.resume().visible()
        waitUntil { activity.shown() is MenuFragment }
    }

    @Test
    fun startOpensTheBookAndBackReturnsToMenu() {
        val activity = launchToMenu()
        activity.findViewById<View>(R.id.start).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.shown() is StartFragment)

        val page = activity.findViewById<TextView>(R.id.page)
        page.performClick()
        assertTrue(page.text.toString() in activity.resources.getStringArray(R.array.answers))

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.shown() is MenuFragment)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitFinishes() {
        val activity = launchToMenu()
        activity.findViewById<View>(R.id.exit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyPolicyShowsPolicyAndSendMessageOpensSupport() {
        val activity = launchToMenu()
        activity.findViewById<View>(R.id.privacy_policy).performClick()
        val policy = activity.resources.openRawResource(R.raw.policy).bufferedReader().use { it.readText() }
        val shownText = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text
        assertEquals(policy, shownText.toString())

        activity.findViewById<View>(R.id.message).performClick()
        assertEquals(SupportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
