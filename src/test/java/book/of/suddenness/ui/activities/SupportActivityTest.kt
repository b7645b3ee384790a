package book.of.suddenness.ui.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import game.of.suddenneess.book.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {

    private val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()

    private val message = activity.findViewById<EditText>(R.id.message)

    @Test
    fun blankMessageShowsErrorAndStays() {
        message.setText("  ")
        activity.findViewById<View>(R.id.send).performClick()
        assertEquals(activity.getString(R.string.message_empty), message.error)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun messageOpensMailAppAndFinishes() {
        message.setText("Hello")
        activity.findViewById<View>(R.id.send).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + activity.getString(R.string.support_email), mail.dataString)
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(activity.isFinishing)
    }
}
