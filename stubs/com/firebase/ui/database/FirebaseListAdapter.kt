// Stand-in for FirebaseUI's FirebaseListAdapter, which runs only on the real database client (not
// served here): a list adapter over the children of a query of the database stand-in, kept up to
// date while the adapter lives.
package com.firebase.ui.database

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.google.firebase.database.Query

abstract class FirebaseListAdapter<T>(
    private val activity: Activity,
    private val modelClass: Class<T>,
    private val layout: Int,
    private val query: Query
) : BaseAdapter() {
    private var models: List<T> = emptyList()

    private val listener: () -> Unit = {
        models = query.snapshot().filter { modelClass.isInstance(it) }.map { modelClass.cast(it)!! }
        notifyDataSetChanged()
        onDataChanged()
    }

    init {
        query.addListener(listener)
    }

    fun cleanup() = query.removeListener(listener)

    abstract fun populateView(v: View, model: T, position: Int)

    open fun onDataChanged() {}

    override fun getCount() = models.size
    override fun getItem(position: Int): T = models[position]
    /**
     * Uses the position as the id. FirebaseUI derives ids from child keys.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(layout, parent, false)
        populateView(view, getItem(position), position)
        return view
    }
}
