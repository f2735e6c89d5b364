/*
 * A compound view that inflates its own layout into itself. When the message attribute is given,
 * its text goes into the inner messageView; without it, the layout's own text stays.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import `in`.co.obtato.application.R

/**
 * Waiting message; the text comes from the FCProgressView message attribute.
 */
class FCProgressView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fcview_progress_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FCProgressView)
        typedArray.getString(R.styleable.FCProgressView_message)?.let { findViewById<TextView>(R.id.messageView).text = it }
        // The TypedArray is recycled once the text is read and must not be used after this.
        typedArray.recycle()
    }
}
