/*
 * Shows a main menu screen. After the layout is inflated, it underlines two link labels and sets
 * click handlers that open a support activity, show bundled policy text in a dialog, swap in the
 * start screen, or close the host activity. All setup runs from onViewCreated because every lookup
 * goes through requireView, which needs the view to already exist.
 */
package book.of.suddenness.menu

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import book.of.suddenness.ui.activities.SupportActivity
import game.of.suddenneess.book.R
import kotlin.io.use

class MenuFragment : Fragment() {

    private fun setupLinks() {
        val policyText = SpannableString(getString(R.string.privacy_policy))
        // The span runs from index 0 to the full string length, so the whole label is underlined.
        policyText.setSpan(UnderlineSpan(), 0, getString(R.string.privacy_policy).length, 0)
        requireView().findViewById<TextView>(R.id.privacy_policy).text = policyText

        val messageText = SpannableString(getString(R.string.send_message))
        messageText.setSpan(UnderlineSpan(), 0, getString(R.string.send_message).length, 0)
        requireView().findViewById<TextView>(R.id.message).text = messageText

        requireView().findViewById<TextView>(R.id.message).setOnClickListener {
            val intent = Intent(requireActivity(), SupportActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.privacy_policy).setOnClickListener {
            // Inflated with no parent, because AlertDialog attaches this view itself through
            // setView.
            val dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_text, null)

            val inputStream = resources.openRawResource(R.raw.policy)
            // The use block closes the stream after the whole raw file is read into one string,
            // even if reading throws. The file is read again on every click.
            val text = inputStream.bufferedReader().use { it.readText() }

            dialogView.findViewById<TextView>(R.id.dialog_message).text = text

            // OK has a null listener, so pressing it only dismisses the dialog.
            val dialog = AlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, null)
                .setView(dialogView)
                .create()
            dialog.show()
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Replace swaps out whatever is in fragment_container. The addToBackStack(null) call lets
        // Back return to this menu instead of leaving the activity.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLinks()

        requireView().findViewById<TextView>(R.id.start).setOnClickListener {
            showFragment(StartFragment())
        }
        requireView().findViewById<TextView>(R.id.exit).setOnClickListener {
            // Finishes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
    }
}
