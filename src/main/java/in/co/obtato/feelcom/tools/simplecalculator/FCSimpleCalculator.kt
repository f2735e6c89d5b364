/*
 * Runs a dialog calculator whose state is three fields: entry (the digits being typed), total (the
 * running result, null before the first operand) and pendingOperator (applied when the next
 * operand is done). Digit and dot buttons grow entry through type. Operator and equals buttons
 * call operate, which folds entry into total and clears entry. show writes the large result line
 * and a small line holding the total and the pending operator.
 */
package `in`.co.obtato.feelcom.tools.simplecalculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.support.math.FCMath

/**
 * Pocket calculator: each operator works on the running result, as on a hand-held calculator.
 */
class FCSimpleCalculator : DialogFragment() {
    private lateinit var inputView: TextView
    private lateinit var resultView: TextView
    private var entry = ""
    private var total: Double? = null
    private var pendingOperator: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fc_simple_calculator_layout, container, false)
        inputView = view.findViewById(R.id.inputView)
        resultView = view.findViewById(R.id.resultView)
        val digits = intArrayOf(R.id.zeroView, R.id.oneView, R.id.twoView, R.id.threeView, R.id.fourView,
            R.id.fiveView, R.id.sixView, R.id.sevenView, R.id.eightView, R.id.nineView)
        // digitIds is ordered zero to nine, so each button's index is the digit it types.
        digits.forEachIndexed { digit, id -> view.findViewById<View>(id).setOnClickListener { type(digit.toString()) } }
        // A second dot is ignored, and a leading dot becomes "0."; for example, tapping . then 5
        // gives 0.5.
        view.findViewById<View>(R.id.dotView).setOnClickListener { if ("." !in entry) type(if (entry.isEmpty()) "0." else ".") }
        mapOf(R.id.addView to "+", R.id.subtractView to "-", R.id.multiplyView to "x", R.id.divideView to "/").forEach { (id, op) ->
            view.findViewById<View>(id).setOnClickListener { operate(op) }
        }
        // Equals is operate with no next operator, so pendingOperator is null afterwards.
        view.findViewById<View>(R.id.equalToView).setOnClickListener { operate(null) }
        // Clear resets all three fields, so the next operand starts a new calculation.
        view.findViewById<View>(R.id.clearView).setOnClickListener { entry = ""; total = null; pendingOperator = null; show("0") }
        // Backspace edits only the typed entry. Once operate has cleared entry, backspace just
        // shows 0 and leaves total alone.
        view.findViewById<View>(R.id.backSpaceView).setOnClickListener { entry = entry.dropLast(1); show(entry.ifEmpty { "0" }) }
        view.findViewById<View>(R.id.cancelView).setOnClickListener { dismiss() }
        return view
    }

    private fun type(text: String) {
        entry += text
        show(entry)
    }

    /** Applies the pending operator to the entry; op is the next one, or null for "=". */
    private fun operate(op: String?) {
        val value = entry.toDoubleOrNull()
        val running = total
        // The order of these cases matters. With no entry, the total is kept and only the operator
        // changes (5, +, x leaves 5 with x pending). With no total or no pending operator, the
        // entry becomes the total, so typing a number right after = starts over. The / branch is
        // reached only once +, - and x are ruled out; for example, 7, /, 2, = gives 3.5.
        val result = when {
            value == null -> running
            running == null || pendingOperator == null -> value
            pendingOperator == "+" -> running + value
            pendingOperator == "-" -> running - value
            pendingOperator == "x" -> running * value
            // "0", "0." and "0.0" all read as 0.0 here, so each of them counts as dividing by
            // zero.
            value == 0.0 -> null
            else -> running / value
        }
        entry = ""
        pendingOperator = op
        total = result
        // value != null separates division by zero from pressing = with nothing typed and no
        // total. That case also gives null, but it leaves the display unchanged.
        if (result == null && value != null) {
            // After the message, total is null and no operator is pending, so the next number
            // starts afresh.
            pendingOperator = null
            show("Cannot divide by zero")
        } else if (result != null) {
            val rounded = FCMath.round(result, 8)
            // Whole results smaller than 1e15 in size drop the trailing .0, so a rounded 4.0 shows
            // as 4. Other results use Double's own text, which can be in exponent form.
            show(if (rounded == Math.floor(rounded) && Math.abs(rounded) < 1e15) rounded.toLong().toString() else rounded.toString())
        }
    }

    private fun show(text: String) {
        resultView.text = text
        // The small line joins the rounded total and the pending operator with a space. It is
        // empty when both are null.
        inputView.text = listOfNotNull(total?.let { FCMath.round(it, 8).toString() }, pendingOperator).joinToString(" ")
    }
}
