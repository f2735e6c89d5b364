/*
 * Inflates a two-button bar and wires it to activity actions: one button shares the current deep
 * link and the other opens the feedback fragment. Buttons are found by child position, so the
 * layout must keep feedback at index 0 and share at index 1. The context must be a MainActivity.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.tools.share.FCShareFunctions

class FCViewShareCommentBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        val mainActivity = context as MainActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_share_comment_bar, this, true)
        val layoutView = getChildAt(0) as LinearLayout

        val shareButton = layoutView.getChildAt(1) as Button
        val feedbackButton = layoutView.getChildAt(0) as Button

        shareButton.setOnClickListener {
            FCShareFunctions(mainActivity).shareCurrentDeepLink()
        }

        feedbackButton.setOnClickListener {
            // The fragment is loaded by its fully qualified class name, so renaming or moving that
            // class breaks this button without a compile error.
            FCFragmentFunctions(mainActivity).loadFragmentByName("in.co.obtato.feelcom.tools.feedback.FCFeedBackFragment")
        }
    }
}
