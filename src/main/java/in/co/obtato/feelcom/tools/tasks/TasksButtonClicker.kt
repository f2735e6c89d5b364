/*
 * Click listener that calls showTasks on a fresh FCTasksFunctions for the activity on each click.
 */
package `in`.co.obtato.feelcom.tools.tasks

import android.view.View

import `in`.co.obtato.feelcom.mainframe.MainActivity

class TasksButtonClicker internal constructor(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCTasksFunctions(activity).showTasks()
    }
}
