/*
 * Shows an article-of-the-day card, fetched at most once per process while the fetch keeps
 * succeeding. The fields are cached in FCArticleOfTheDayData. When the view is built, it shows the
 * cached data if a fetch has already succeeded; otherwise it sends a Volley POST. On success, the
 * JSON array is parsed into the cache and then drawn. Taps on the card, its title or its label
 * open the article's web page, but only after data has been fetched.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.squareup.picasso.Picasso

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

import org.json.JSONArray
import org.json.JSONTokener

import java.util.Hashtable

/**
 * The context must be a MainActivity. The (Context, AttributeSet) constructor lets the view be
 * inflated from XML.
 */
class FCArticleOfTheDayView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val articleOfTheDayView: TextView
    private val headerImageView: ImageView
    private val articleTitleView: TextView

    private fun getArticleOfTheDay(activity: MainActivity) {
        // An anonymous subclass, so that getParams can supply the form fields sent as the POST
        // body.
        val stringRequest = object : StringRequest(Request.Method.POST,
                "https://www.articles.example/api/articles/get_piping_article_of_the_day_jason.php",
                Response.Listener { response -> ///////Success Listener Goes here
                    getArticleOfTheDayData(response)
                    // Volley delivers responses on the main thread, so the views can be updated
                    // directly after parsing.
                    updateArticleOfTheDayUI()
                },
                Response.ErrorListener {
                    // Failures are only logged; the fetched flag stays false, so the next view
                    // built will request again.
                    Log.d("ArticleOFTheDayError", "servererror")
                }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = Hashtable()
                params["androidapikey"] = "YOUR_ANDROID_API_KEY"


                return params
            }
        }
        // Each call builds its own queue, which is stopped below once its request completes.
        val queue = Volley.newRequestQueue(activity)
        queue.add(stringRequest)
        // The queue's dispatcher threads are stopped once the request has finished.
        queue.addRequestFinishedListener<String> { queue.stop() }
    }


    private fun getArticleOfTheDayData(jsonString: String) {
        try {
            val array = JSONTokener(jsonString).nextValue() as JSONArray
            val count = array.length()
            // Each element overwrites the same fields, so the last object wins: with two objects,
            // the second one's title is shown. An empty array leaves the flag false, and nothing
            // is displayed.
            for (i in 0 until count) {
                FCArticleOfTheDayData.articleOfTheDayFetched = true
                FCArticleOfTheDayData.articleOfTheDayCategory = array.getJSONObject(i).getString("category")
                FCArticleOfTheDayData.articleOfTheDayTitle = array.getJSONObject(i).getString("title")
                FCArticleOfTheDayData.articleOfTheDayExcerpt = array.getJSONObject(i).getString("excerpt")
                FCArticleOfTheDayData.articleOfTheDaySlug = array.getJSONObject(i).getString("slug")
                FCArticleOfTheDayData.articleOfTheDayImage = array.getJSONObject(i).getString("image")
            }

        } catch (e: Exception) {
            Log.d("JSON Parsing", "Json Parsing Error")
        }

    }

    private fun updateArticleOfTheDayUI() {
        // Does nothing until a parse has set the flag.
        if (FCArticleOfTheDayData.articleOfTheDayFetched) {

            articleOfTheDayView.visibility = View.VISIBLE
            articleTitleView.visibility = View.VISIBLE
            // A title such as "Pipe Sizing" becomes "Pipe Sizing-->> Read Now", underlined across
            // its whole length.
            articleTitleView.text = underLineText(FCArticleOfTheDayData.articleOfTheDayTitle + "-->> Read Now")
            // The image field is a path under the uploads folder; if loading fails, Picasso shows
            // front_header instead.
            Picasso.get().load("https://www.articles.example/wp-content/uploads/" + FCArticleOfTheDayData.articleOfTheDayImage).error(R.drawable.front_header).into(headerImageView)
        }

    }

    private fun showArticleOfTheDay(activity: MainActivity) {
        if (FCArticleOfTheDayData.articleOfTheDayFetched) {
            var intent: Intent
            try {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.articles.example/" + FCArticleOfTheDayData.articleOfTheDaySlug + "/"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } catch (e: Exception) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.articles.example/" + FCArticleOfTheDayData.articleOfTheDaySlug + "/"))

            }

            activity.startActivity(intent)
        }
    }

    private fun underLineText(mString: String): SpannableString {
        val content = SpannableString(mString)
        // The span runs from 0 to the full length with no flags, underlining every character.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        return content
    }

    init {
        val activity = context as MainActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_article_of_the_day_layout, this, true)
        // Assumes the inflated layout's root, added as child 0, is a FrameLayout.
        val layout = getChildAt(0) as FrameLayout
        headerImageView = layout.findViewById(R.id.header_image_view)
        articleOfTheDayView = layout.findViewById(R.id.article_of_the_day)
        articleTitleView = layout.findViewById(R.id.article_title)
        val myAnimSlow = AnimationUtils.loadAnimation(activity, R.anim.blinkslow)
        articleOfTheDayView.startAnimation(myAnimSlow)

        // All three click targets run the same handler.
        layout.setOnClickListener { showArticleOfTheDay(activity) }
        articleTitleView.setOnClickListener { showArticleOfTheDay(activity) }
        articleOfTheDayView.setOnClickListener { showArticleOfTheDay(activity) }
        // Data cached by an earlier instance is drawn at once; otherwise the UI is filled in when
        // the request returns.
        if (FCArticleOfTheDayData.articleOfTheDayFetched) {
            updateArticleOfTheDayUI()
        } else {
            getArticleOfTheDay(activity)
        }
    }


}
