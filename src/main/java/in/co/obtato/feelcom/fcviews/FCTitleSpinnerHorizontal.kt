/*
 * A compound view that shows a title label beside a Spinner, both set up from XML attributes. The
 * constructor inflates the layout, keeps the TextView and the Spinner, and reads ftsh_title and
 * ftsh_spinnerEntries. The entries go into an ArrayAdapter built on the hosting MainActivity.
 * Callers read the selected entry's text and index, set the index, or reach the Spinner to attach
 * listeners or swap its adapter.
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

class FCTitleSpinnerHorizontal(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val titleTextView: TextView
    private val spinnerView: Spinner

    val selectionText: String
        get() {
            // Returns the text of the chosen entry; without ftsh_spinnerEntries no adapter is set
            // here, so there are no items to choose.
            return spinnerView.selectedItem.toString()
        }

    var selectionIndex: Int
        get() {
            return spinnerView.selectedItemPosition
        }
        set(position) {
            // The position indexes the entries array, so 0 picks its first item.
            spinnerView.setSelection(position)
        }

    val spinner: Spinner
        get() {
            return spinnerView
        }


    init {
        // The cast throws ClassCastException unless the view is inflated with a MainActivity
        // context.
        val parentActivity: MainActivity = context as MainActivity
        // Inflate layout
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_title_spinner_horizontal_layout, this, true)
        // get viewgroup
        val mainLayout = this.getChildAt(0) as LinearLayout
        // Initialize components
        titleTextView = mainLayout.findViewById<TextView>(R.id.title_view)
        spinnerView = mainLayout.findViewById<Spinner>(R.id.spinner_view)
        // Load Custom Attrs
        // Fetch the content associated with this tag
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FCTitleSpinnerHorizontal)
        // Extract information pertaining to all custom Tag Attributes

        // extract the count
        val count = typedArray.indexCount
        // "Missing Title" stays visible whenever ftsh_title is left off the tag, which makes the
        // omission plain on screen.
        var title = "Missing Title"
        var items: Array<CharSequence>? = null
        // Only attributes present on the tag are visited, in whatever order the TypedArray gives
        // them.
        for(i in 0 until count){
            val attr = typedArray.getIndex(i)
            when(attr){
                R.styleable.FCTitleSpinnerHorizontal_ftsh_spinnerEntries ->
                    items = typedArray.getTextArray(attr)
                R.styleable.FCTitleSpinnerHorizontal_ftsh_title ->
                    title= typedArray.getString(attr).toString()
            }
        }
        // Apply Attrs
        if(items != null){
            // The one row layout serves both the closed spinner and its dropdown, since no
            // separate dropdown resource is set.
            val adapter = ArrayAdapter(parentActivity, android.R.layout.simple_spinner_dropdown_item, items)
            spinnerView.adapter = adapter
        }
        // The title is always set, either from the attribute or from the default above.
        titleTextView.text = title

        // Close the typed array for future use customs
        typedArray.recycle()
    }


}
