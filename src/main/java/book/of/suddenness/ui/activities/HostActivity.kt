package book.of.suddenness.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import book.of.suddenness.menu.SplashFragment
import game.of.suddenneess.book.R

class HostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
        if (savedInstanceState == null) {
            showFragment(SplashFragment())
        }
    }

    /**
     * Replaces what the container shows, with no back stack entry: the menu replaces the splash for good.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onBackPressed() {
        val splash = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SplashFragment
        if (splash == null || !splash.handleBack()) {
            super.onBackPressed()
        }
    }
}
