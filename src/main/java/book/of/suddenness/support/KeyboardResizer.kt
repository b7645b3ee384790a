/*
 * Shrinks the activity's root content view to the visible window area when a soft keyboard opens,
 * and restores it to full height when the keyboard closes. The constructor takes the first child
 * of the content frame, registers a global layout listener on it and keeps that child's layout
 * params. On each layout pass, resizeForKeyboard compares the visible frame height with the last
 * height it saw.
 */
package book.of.suddenness.support

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

@Suppress("unused")
class KeyboardResizer(activity: Activity) {

    private val supportView: View
    private val params: FrameLayout.LayoutParams
    private var previousVisibleHeight = 0

    init {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        supportView = content.getChildAt(0)
        supportView.viewTreeObserver.addOnGlobalLayoutListener { resizeForKeyboard() }
        params = supportView.layoutParams as FrameLayout.LayoutParams
    }

    private fun resizeForKeyboard() {
        val currentVisibleHeight = visibleHeight()
        // Acting only on a change stops the requestLayout below from triggering endless resizes
        // through this same listener.
        if (currentVisibleHeight != previousVisibleHeight) {
            val screenHeight = supportView.rootView.height
            // keyboard appears if the screen height and currently visible height diff is greater than 1/4 of the screen
            val keyboardHeight = screenHeight - currentVisibleHeight
            // For a 2000 px screen, a visible height of 1200 gives 800 > 500, so the view's height
            // becomes 1200. A visible height of 1950 gives 50, so the height goes back to 2000.
            if (keyboardHeight > screenHeight / 4) {
                // keyboard probably just became visible
                params.height = screenHeight - keyboardHeight
            } else {
                // keyboard probably just became hidden
                params.height = screenHeight
            }
            supportView.requestLayout()
            previousVisibleHeight = currentVisibleHeight
        }
    }

    private fun visibleHeight(): Int {
        val r = Rect()
        supportView.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    companion object {
        fun attach(activity: Activity) {
            KeyboardResizer(activity)
        }
    }
}
