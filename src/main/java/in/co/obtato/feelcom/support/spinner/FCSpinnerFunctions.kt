/*
 * Fills Android spinners with string entries taken from an array, an ArrayList, a List, or an
 * array resource looked up by name. Every method builds an ArrayAdapter bound to the held
 * activity. It uses the platform's one-line layout for the closed spinner and the platform
 * dropdown layout for the open list, then replaces the spinner's current adapter.
 */
package `in`.co.obtato.feelcom.support.spinner

import android.widget.ArrayAdapter
import android.widget.Spinner

import `in`.co.obtato.feelcom.mainframe.MainActivity

import java.util.ArrayList

class FCSpinnerFunctions(private val activity: MainActivity) {
    fun loadSpinnerWithArray(spinnerToLoad: Spinner, entries: Array<String>) {
        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_item,
            entries
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerToLoad.adapter = adapter
    }

    fun loadSpinnerWithArrayList(spinnerToLoad: Spinner, entries: ArrayList<String>) {
        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_item,
            entries
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerToLoad.adapter = adapter
    }

    fun loadSpinnerWithList(spinnerToLoad: Spinner, entries: List<String>) {
        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_item,
            entries
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerToLoad.adapter = adapter
    }

    fun loadSpinnerFromResourceArray(spinnerToLoad: Spinner, arrayResourceName: String) {
        // The resource is found by name at runtime, so the name must match an array resource in
        // the activity's package. getIdentifier gives 0 for an unknown name, and no adapter can be
        // built from that.
        val identifier = activity.resources.getIdentifier(
            arrayResourceName, "array",
            activity.packageName
        )
        val adapter =
            ArrayAdapter.createFromResource(
                activity, identifier,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerToLoad.adapter = adapter
    }
}
