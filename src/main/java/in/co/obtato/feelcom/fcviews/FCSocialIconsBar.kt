/*
 * A compound view that inflates a fixed bar of social icons and makes each one open a public page
 * for the app. Everything happens in the constructor: after inflating, each image button gets a
 * click listener. The blog button calls FCHtmlFunctions; the other six call FCSocialFunctions, one
 * method per network. Each click builds a new object around the hosting MainActivity, so no state
 * carries over between clicks.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.social.FCSocialFunctions

class FCSocialIconsBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        // The cast throws ClassCastException unless the context is a MainActivity, so the bar
        // works only in that activity's layouts.
        val parentActivity: MainActivity = context as MainActivity
        // Inflate layout
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated layout as this view's only child, read back on the
        // next step as child 0.
        inflater.inflate(R.layout.fcview_social_bar_layout, this, true)
        // get viewgroup
        val mainLayout = this.getChildAt(0) as LinearLayout
        // Register Click listeners
        mainLayout.findViewById<ImageView>(R.id.socialBarBlogButton).setOnClickListener{
            // The blog link is the one action handled by the HTML helper instead of the social
            // one.
            val html = FCHtmlFunctions(parentActivity)
            html.visitBlogInBrowser()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarFacebookPageButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.visitFacebookPage()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarFacebookGroupButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.visitFacebookGroup()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarInstagramButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.visitInstagramAccount()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarTwitterButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.visitTwitterAccount()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarYoutubeButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.openYoutubeChannel()
        }
        mainLayout.findViewById<ImageView>(R.id.socialBarLinkedinButton).setOnClickListener{
            val social = FCSocialFunctions(parentActivity)
            social.visitLinkedinProfile()
        }
    }
}
