/*
 * A compound view that pairs a Material text field with a Spinner of units, for entering a value
 * together with its unit. The constructor inflates the layout, keeps the text field and the
 * spinner, and adds a watcher that clears the field's error whenever the text changes. It then
 * reads the fiub_ attributes: default text, hint and an entries array that is put into the spinner
 * through an ArrayAdapter. Callers read the value, the selected unit's text and its index, and can
 * reach the Spinner itself to attach listeners or replace its adapter.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

import com.google.android.material.textfield.TextInputLayout

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCInputUnitsBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val inputValueView: TextInputLayout
    private val inputUnitSpinner: Spinner

    var inputValue: String
        get() {
            // With no EditText inside the TextInputLayout this returns the string "null".
            return inputValueView.editText?.text.toString()
        }
        set(mValue) {
            inputValueView.editText?.setText(mValue)
        }

    val unit: String
        get() {
            // Returns the text of the chosen entry; without fiub_spinnerEntries no adapter is set
            // here, so there are no items to choose.
            return inputUnitSpinner.selectedItem.toString()
        }
    var selectionIndex: Int
        get() {
            return inputUnitSpinner.selectedItemPosition
        }
        set(position) {
            // The position is an index into the entries array, so 0 selects its first unit.
            inputUnitSpinner.setSelection(position)
        }
    val spinner: Spinner
        get() {
            return inputUnitSpinner
        }


    init {
        // The cast fails with ClassCastException unless the view is inflated with a MainActivity
        // context; the activity is later used to build the adapter.
        val parentActivity: MainActivity = context as MainActivity
        // Inflate layout
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_input_units_layout, this, true)
        // get viewgroup
        val mainLayout = this.getChildAt(0) as LinearLayout
        // Initialize components
        inputValueView = mainLayout.findViewById<TextInputLayout>(R.id.input_value)
        inputUnitSpinner = mainLayout.findViewById<Spinner>(R.id.input_unit)
        val inputText = inputValueView.editText
        inputText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any change to the text, typed or set through inputValue, removes the error set
                // through errorString.
                inputValueView.error = null
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Load Custom Attrs
        // Fetch the content associated with this tag
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FCInputUnitsBar)
        // Extract information pertaining to all custom Tag Attributes

        // extract the count
        val count = typedArray.indexCount
        // These defaults apply to any attribute missing from the XML tag; the hint falls back to
        // placeholder text.
        var value: String? = null
        var hint = "Hint Attribute Empty"
        var units: Array<CharSequence>? = null
        for(i in 0 until count){
            val attr = typedArray.getIndex(i)
            when(attr){
                R.styleable.FCInputUnitsBar_fiub_defaultInput ->
                    value = typedArray.getString(attr).toString()
                R.styleable.FCInputUnitsBar_fiub_hintMessage ->
                    hint = typedArray.getString(attr).toString()
                // getTextArray keeps each entry as a CharSequence, which the adapter below
                // displays as given.
                R.styleable.FCInputUnitsBar_fiub_spinnerEntries ->
                    units = typedArray.getTextArray(attr)
            }
        }
        // Apply Attrs
        if(units != null){
            // With no separate dropdown resource set, the adapter uses this one row layout for
            // both the closed spinner and its dropdown list.
            val adapter = ArrayAdapter(parentActivity, android.R.layout.simple_spinner_dropdown_item, units)
            inputUnitSpinner.adapter = adapter
        }
        inputValueView.hint = hint
        // The layout's own initial text is replaced only when fiub_defaultInput was given.
        if(value != null)
            inputValueView.editText?.setText(value)

        // Close the typed array for future use customs
        typedArray.recycle()
    }

    /**
     * Shown under the text field only; setting null clears it.
     */
    var errorString: CharSequence?
        get() {
            return inputValueView.error
        }
        set(errorString) {
            inputValueView.error = errorString
        }

}
