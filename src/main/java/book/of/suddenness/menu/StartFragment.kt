package book.of.suddenness.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import game.of.suddenneess.book.R

/**
 * The book: each tap on the page turns to an answer picked at random.
 */
class StartFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = view.findViewById<TextView>(R.id.page)
        val answers = resources.getStringArray(R.array.answers)
        page.setOnClickListener {
            page.text = answers.random()
        }
    }
}
