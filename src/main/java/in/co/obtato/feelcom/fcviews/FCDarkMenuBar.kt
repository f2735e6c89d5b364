/*
 * A compound view that inflates a fixed dark menu bar layout and turns each of its image buttons
 * into a shortcut for one app feature. All work happens in the constructor: the layout is inflated
 * into this view, its first child is taken as the container, and each button gets a click
 * listener. On each click the listener builds a new object of the matching Functions class around
 * the hosting MainActivity and calls one method on it. The buy button is hidden, not wired, when
 * FreePaid.proVersion is already true at construction.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.chat.FCChatFunctions
import `in`.co.obtato.feelcom.tools.feedback.FCFeedbackFunctions
import `in`.co.obtato.feelcom.tools.freepaid.FCFreePaidFunctions
import `in`.co.obtato.feelcom.tools.rate.FCRateFunctions
import `in`.co.obtato.feelcom.tools.share.FCShareFunctions
import `in`.co.obtato.feelcom.tools.simplecalculator.FCSimpleCalculatorFunctions
import `in`.co.obtato.feelcom.tools.tasks.FCTasksFunctions

class FCDarkMenuBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        // The cast throws ClassCastException when the view is inflated with any context that is
        // not a MainActivity, so this bar works only inside that activity's layouts.
        val parentActivity: MainActivity = context as MainActivity
        // Inflate layout
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true the inflated tree becomes a child of this LinearLayout,
        // which is why the next step reads child 0.
        inflater.inflate(R.layout.fcview_dark_menu_bar_layout, this, true)
        // get viewgroup
        val mainLayout = this.getChildAt(0) as LinearLayout
        // Register Click listeners
        mainLayout.findViewById<ImageView>(R.id.chatButton).setOnClickListener{
            // A new object is created on every click and none is kept between clicks; the other
            // buttons follow the same pattern.
            val quickChat = FCChatFunctions(parentActivity)
            quickChat.showQuickChat()
        }
        mainLayout.findViewById<ImageView>(R.id.simpleCalculatorButton).setOnClickListener{
            val quickCalc = FCSimpleCalculatorFunctions(parentActivity)
            quickCalc.showSimpleCalculator()
        }
        mainLayout.findViewById<ImageView>(R.id.taskManagerButton).setOnClickListener{
            val tasks = FCTasksFunctions(parentActivity)
            tasks.showTasks()
        }
        mainLayout.findViewById<ImageView>(R.id.feedbackButton).setOnClickListener{
            val feedback = FCFeedbackFunctions(parentActivity)
            feedback.showFeedBack()
        }
        // Guard against click if already pro version
        val buyButton = mainLayout.findViewById<ImageView>(R.id.buyButton)
        // The flag is read once, here; if it changes later the button keeps its state until the
        // view is rebuilt.
        if (FreePaid.proVersion) {
            buyButton.visibility = View.GONE
        } else {
            buyButton.setOnClickListener {
                val freePaid = FCFreePaidFunctions(parentActivity)
                freePaid.buyPro()
            }
        }
        mainLayout.findViewById<ImageView>(R.id.shareButton).setOnClickListener{
            val share = FCShareFunctions(parentActivity)
            share.shareThisApp()
        }
        mainLayout.findViewById<ImageView>(R.id.rateButton).setOnClickListener{
            val rate = FCRateFunctions(parentActivity)
            rate.rateThisApp()
        }
    }
}
