/*
 * A compound view that wraps a Material TextInputLayout to give one text field set up from XML
 * attributes. The constructor inflates the layout and keeps the TextInputLayout. It attaches a
 * watcher that clears any error on every text change, then applies the fitv_ attributes for
 * default text, hint and prefix. Callers read and write the text through inputValue and show
 * validation messages through errorString; an error stays visible until the text next changes.
 */
package `in`.co.obtato.feelcom.fcviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout

import `in`.co.obtato.application.R

class FCInputTextView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val inputValueView: TextInputLayout

    var inputValue: String
        get() {
            // If the TextInputLayout has no EditText, the null text turns into the string "null"
            // here instead of an empty string.
            return inputValueView.editText?.text.toString()
        }
        set(mValue) {
            // Writing the text fires the watcher below, so setting a value also clears any error
            // shown.
            inputValueView.editText?.setText(mValue)
        }

    init {
        // Inflate layout
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fcview_input_textview_layout, this, true)
        // get viewgroup
        val mainLayout = this.getChildAt(0) as LinearLayout
        // Initialize components
        inputValueView = mainLayout.findViewById<TextInputLayout>(R.id.input_value)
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
                // Any change, typed or set through inputValue, removes the error message set
                // through errorString.
                inputValueView.error = null
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Load Custom Attrs
        // Fetch the content associated with this tag
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FCInputTextView)
        // Extract information pertaining to all custom Tag Attributes

        // extract the count
        val count = typedArray.indexCount
        // These defaults stay in effect for any attribute that is missing from the XML tag.
        var value: String? = null
        var hint = "Hint Attribute Empty"
        var prefix: String? = null
        // indexCount covers only the attributes actually set on the tag, so unset ones are never
        // visited.
        for(i in 0 until count){
            val attr = typedArray.getIndex(i)
            when(attr){
                R.styleable.FCInputTextView_fitv_defaultInput ->
                    value = typedArray.getString(attr).toString()
                R.styleable.FCInputTextView_fitv_hintMessage ->
                    hint = typedArray.getString(attr).toString()
                R.styleable.FCInputTextView_fitv_inputPrefix ->
                    prefix = typedArray.getString(attr).toString()
            }
        }
        // Apply Attrs
        inputValueView.hint = hint
        // The layout's own initial text is replaced only when fitv_defaultInput was given.
        if(value != null)
            inputValueView.editText?.setText(value)
        if(prefix != null){
            inputValueView.prefixText = prefix
        }

        // Close the typed array for future use customs
        typedArray.recycle()

    }

    /**
     * Setting null removes the message, just as the text watcher does on the next edit.
     */
    var errorString: CharSequence?
        get() {
            return inputValueView.error
        }
        set(errorString) {
            inputValueView.error = errorString
        }

}
