/*
 * Opens the tasks screen by loading FCTasksFragment by its full class name through
 * FCFragmentFunctions.
 */
package `in`.co.obtato.feelcom.tools.tasks

import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCTasksFunctions(private val activity: MainActivity) {
    fun showTasks() {
        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.tasks.FCTasksFragment")
    }
}
