/*
 * Inflates a three-button bar whose buttons pass clicks to share, comment and notes handlers, each
 * built fresh with the hosting MainActivity on every click. Buttons are picked by child position:
 * share at 0, comment at 1 and notes at 2. Reordering the layout swaps their actions.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.NotesButtonClicker
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.feedback.CommentButtonClicker
import `in`.co.obtato.feelcom.tools.share.ShareTextButtonClicker

class FCViewShareCommentNotesBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        val mainActivity = context as MainActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_share_comment_notes_bar, this, true)
        val layoutView = getChildAt(0) as LinearLayout

        val shareButton = layoutView.getChildAt(0) as Button
        val commentButton = layoutView.getChildAt(1) as Button
        val notesButton = layoutView.getChildAt(2) as Button

        shareButton.setOnClickListener {
            ShareTextButtonClicker(mainActivity).onClick(it)
        }

        commentButton.setOnClickListener {
            CommentButtonClicker(mainActivity).onClick(it)
        }

        // The title and local page are read from FCHtmlData at click time, not at inflation, so
        // the notes follow whichever page is current.
        notesButton.setOnClickListener {
            NotesButtonClicker(mainActivity, FCHtmlData.webviewTitle, FCHtmlData.localWebPage).onClick(it)
        }
    }
}
