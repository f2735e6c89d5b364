/*
 * Composite view that inflates a title label and a spinner from a fixed layout, fills them once
 * from XML attributes, and then exposes the spinner's selection. After construction, callers read
 * or set the selection through the properties below, or reach the Spinner itself. The context must
 * be a MainActivity, or the cast throws.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCTitleSpinnerVertical(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var titleTextView: TextView
    private var spinnerView: Spinner

    init {
        val mainActivity = context as MainActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_title_spinner_vertical_layout, this, true)

        // The inflated layout's root is taken as the first child, so it must be a LinearLayout
        // that holds both ids.
        val layoutView = this.getChildAt(0) as LinearLayout

        titleTextView = layoutView.findViewById(R.id.title_view)
        spinnerView = layoutView.findViewById(R.id.spinner_view)

        // Get the attributes
        context.obtainStyledAttributes(attrs, R.styleable.FCTitleSpinnerHorizontal).apply {
            var spinnerList: Array<CharSequence>? = null
            // Shown when the XML omits ftsh_title.
            var title = "Missing Title"

            for (i in 0 until indexCount) {
                when (val attr = getIndex(i)) {
                    R.styleable.FCTitleSpinnerHorizontal_ftsh_spinnerEntries -> spinnerList = getTextArray(attr)
                    R.styleable.FCTitleSpinnerHorizontal_ftsh_title -> title = getString(attr).toString()
                }
            }

            // Set the spinner's adapter with spinnerText
            spinnerList?.also {
                spinnerView.adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, it)
            }

            titleTextView.text = title
            // recycle() releases the TypedArray, so it must stay after the last read from it.
            recycle()
        }
    }

    val selectionText: String
        get() {
            return spinnerView.selectedItem.toString()
        }

    var selectionIndex: Int
        get() {
            return spinnerView.selectedItemPosition
        }
        set(position) {
            spinnerView.setSelection(position)
        }

    val spinner: Spinner
        get() {
            return spinnerView
        }
}
