/*
 * Stores two nullable strings in the private preferences file app_data, under the keys url and
 * did. Each getter returns null when its key is unset, and each setter saves with apply, which
 * writes asynchronously.
 */
package book.of.suddenness.support

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
class PrefsStore(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)

    var savedUrl: String?
        get() = prefs.getString("url", null)
        set(value) {
            prefs.edit().putString("url", value).apply()
        }

    var savedData: String?
        get() = prefs.getString("did", null)
        set(value) {
            prefs.edit().putString("did", value).apply()
        }
}
