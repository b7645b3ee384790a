package book.of.suddenness

import android.os.Looper
import androidx.fragment.app.Fragment
import book.of.suddenness.menu.MenuFragment
import book.of.suddenness.ui.activities.HostActivity
import game.of.suddenneess.book.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds; the stand-ins and DataService answer from other threads. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun HostActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

/** HostActivity as the launcher starts it, run on until the menu shows. */
fun launchToMenu(): HostActivity {
    val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    waitUntil { activity.shown() is MenuFragment }
    return activity
}
