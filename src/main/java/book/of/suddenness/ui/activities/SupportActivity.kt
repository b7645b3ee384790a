package book.of.suddenness.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import game.of.suddenneess.book.R

class SupportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)

        val message = findViewById<EditText>(R.id.message)
        findViewById<Button>(R.id.send).setOnClickListener {
            val text = message.text.toString()
            if (text.isBlank()) {
                message.error = getString(R.string.message_empty)
            } else {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, text)
                startActivity(intent)
                finish()
            }
        }
    }
}
