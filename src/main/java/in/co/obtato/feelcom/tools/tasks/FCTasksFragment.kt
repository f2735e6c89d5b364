package `in`.co.obtato.feelcom.tools.tasks

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData.addRecordSuccess
import `in`.co.obtato.feelcom.database.FCDBData.dbOperationSuccess
import `in`.co.obtato.feelcom.database.FCDBData.deleteRecordSuccess
import `in`.co.obtato.feelcom.database.FCDBData.recordsFound
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment showing the task list, with a button that opens the add dialog and a delete box on each
 * row.
 */
class FCTasksFragment : Fragment() {

    private lateinit var addTaskButton: ImageButton
    private lateinit var tasksHeader: TextView
    internal lateinit var fragmentView: View
    internal lateinit var activity: MainActivity
    internal lateinit var zeroTasksView: ImageView
    internal lateinit var taskListView: ListView
    /**
     * Replaced by a new list on every successful load, never filled in place.
     */
    internal var taskList = ArrayList<String>() //Task list
    internal var totalTasks = 0
    /**
     * Text from the add dialog, set before addRecord runs and read by addRecordInDB.
     */
    internal var newTask = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fc_tasks_layout, container, false)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = getActivity() as MainActivity
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        FCMainData.currentMenu = "Task Manager"
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!
        tasksHeader=fragmentView.findViewById(R.id.tasks_header)
        // adView is nullable, so it is hidden only when present.
        activity.adView?.visibility= View.GONE
        activity.toolbar.title = "Task Manager"
        tasksHeader.visibility=View.GONE
        zeroTasksView=fragmentView.findViewById(R.id.zero_tasks_view)
        taskListView=fragmentView.findViewById(R.id.list_todo)
        addTaskButton=fragmentView.findViewById(R.id.add_task_Button)
        addTaskButton.setOnClickListener(AddTaskButtonClicker())

        //Show Task List.
        CoroutineScope(IO).launch {
            // The read runs off the main thread, and showTaskList switches to Main before touching
            // any view.
            loadTaskList()
        }

        return fragmentView
    }


    /**
     * getTaskList must finish first, because showTaskList decides only from the flags and list
     * that it sets.
     */
    suspend fun loadTaskList() {
        getTaskList()
        showTaskList()
    }

    /**
     * If opening or querying throws SQLException, cursor stays null, so the block below is skipped
     * and taskList keeps its previous contents.
     */
    private suspend fun getTaskList() = withContext(IO){
        val rawquery = "SELECT _id, task FROM todo"
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = DatabaseHandler(this@FCTasksFragment.activity, "feelcom_tasks.sqlite", 0).openDataBase()
            // A null database fails here with NullPointerException, which the SQLException catch
            // does not handle.
            cursor = db!!.rawQuery(rawquery, null)
        } catch (e: SQLException) {
            dbOperationSuccess = false
            Log.e(javaClass.toString(), "Error while connecting to database")
        }
        if (cursor != null) {
            dbOperationSuccess = true
            // With three rows, totalTasks is 3 and tasks gets three strings in the order the query
            // returns them.
            totalTasks = cursor.count
            // Filled as a new list, so the list of the adapter on screen never changes on this
            // thread, and repeated loads after an add or delete don't append duplicates.
            val tasks = ArrayList<String>()
            if (totalTasks > 0) {
                recordsFound = true
                while (cursor.moveToNext()) {
                    // Column 1 is task, because the query selects _id first.
                    tasks.add(cursor.getString(1))
                }
            } else recordsFound = false
            taskList = tasks
            cursor.close()
            db?.close()
        }
    }

    /**
     * There are three outcomes: a new adapter when rows exist, the empty-state image when none do,
     * and the error fragment when the read failed. With no rows, any existing adapter is left in
     * place.
     */
    private suspend fun showTaskList() = withContext(Main){
        if (dbOperationSuccess) {
            if (recordsFound) {
                // A fresh adapter is built on every load, over the list that load filled, so
                // removals in the adapter also change the fragment's taskList.
                taskListView.adapter = TaskListAdapter(activity, taskList)
            } else {
                zeroTasksView.visibility = View.VISIBLE
            }
        } else {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.database.FCDBErrorFragment")
        }
    }

    /**
     * Insert first, then report on Main using the flag the insert set.
     */
    suspend fun addRecord(){
        addRecordInDB()
        afterAddingRecord()
    }

    private suspend fun addRecordInDB() = withContext(IO){
        try {
            val db = DatabaseHandler(activity, "feelcom_tasks.sqlite", 0).openDataBase()
            // use closes the database even if execSQL throws. The task text is bound to ?, so it
            // never becomes part of the SQL, and every new row gets the category miscellaneous.
            db!!.use { it.execSQL("INSERT INTO todo (category,task) VALUES('miscellaneous',?)", arrayOf<Any>(newTask)) }
            // Reached only when execSQL did not throw.
            addRecordSuccess = true
        } catch (e: SQLException) {
            addRecordSuccess = false
            Log.e(javaClass.toString(), "Error while connecting to database")
        }
    }

    private suspend fun afterAddingRecord() = withContext(Main){
        if(addRecordSuccess){
            // The reload is launched and not awaited, so the toast shows and the empty image hides
            // before the list is refreshed.
            CoroutineScope(IO).launch {
                loadTaskList()
            }
            activity.fctoast("Task Added")
            zeroTasksView.visibility=View.GONE
        }else {
            activity.fctoast("Unable to Add Task")
        }
    }


    /**
     * Each click builds a new EditText and dialog, so no text carries over between clicks.
     */
    private inner class AddTaskButtonClicker : View.OnClickListener{
        override fun onClick(v: View) {
            // Creating Empty EditText
            val newTaskField = EditText(activity)

            // Build Alert dialog
            val dialog: AlertDialog =
                    AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                            .setTitle("Add New Task")
                            .setMessage("What do you want to do?")
                            .setView(newTaskField)
                            .setPositiveButton("Add") { dialog, _ ->
                                newTask = newTaskField.text.toString()
                                // Only an empty string is refused; a task of a single space passes
                                // isNotEmpty and is stored.
                                if (newTask.isNotEmpty())
                                    CoroutineScope(IO).launch {
                                        addRecord()
                                    }
                                else activity.fctoast("Empty Task..Not Added.")
                            }
                            .setNegativeButton("Cancel", null)
                            .create()
            dialog.show()
        }
    }




    /**
     * Holds the list that the load passed in, which is the fragment's taskList object from that
     * load, so removals here also change the fragment's list.
     */
    private inner class TaskListAdapter(private val context: Context, private var taskList: ArrayList<String> = ArrayList()) : BaseAdapter(), ListAdapter {

        /**
         * Five colours for the left strip and two for the row background. For example, row 7 gets
         * leftImageColors[7 % 5 = 2], 0xFF668DE5, and rowBackgroundColor[7 % 2 = 1], 0xFFEEEEEE.
         */
        private val leftImageColors = intArrayOf(0xFFFFDC89.toInt(), 0xFFFF89B5.toInt(), 0xFF668DE5.toInt(), 0xFF5AD0E5.toInt(), 0xFFCFF381.toInt())

        private val rowBackgroundColor = intArrayOf(0xFFFFFFFF.toInt(), 0xFFEEEEEE.toInt())

        override fun getCount(): Int = taskList.size

        override fun getItem(pos: Int): Any = taskList[pos]

        override fun getItemId(pos: Int): Long = 0

        /**
         * Recycles row views. The child lookups run once per inflated row and are kept in the
         * view's tag, so a reused view only needs its text, colours and listener set again.
         */
        override fun getView(position: Int, mConvertView: View?, parent: ViewGroup): View {
            val convertView: View
            val holder: ViewHolder
            if (mConvertView == null) {
                holder = ViewHolder()
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.fc_tasks_row, parent, false)
                holder.rowContainer = convertView.findViewById(R.id.row_container)
                holder.titleView = convertView.findViewById(R.id.task_title)
                holder.leftImage = convertView.findViewById(R.id.left_image)
                holder.deleteTaskButton = convertView.findViewById(R.id.task_delete)
                convertView.tag = holder
            } else {
                convertView = mConvertView
                holder = mConvertView.tag as ViewHolder
            }

            // Every bound field is set on each call, because a recycled view still shows the
            // values of the row it held before.
            holder.titleView?.text = taskList[position]
            // Colours cycle through the palettes by row position
            holder.leftImage?.setBackgroundColor(leftImageColors[position % leftImageColors.size])
            holder.rowContainer?.setBackgroundColor(rowBackgroundColor[position % rowBackgroundColor.size])

            // The listener is replaced on each bind, so it captures the position this view shows
            // now rather than the one it was inflated for.
            holder.deleteTaskButton?.setOnClickListener {
                // The text is captured before removeAt, because removal shifts later positions
                // down by one and the index would then name a different task.
                // Each tap hands on its own task, so a quick tap on another row can't change it.
                val task = taskList[position]
                CoroutineScope(IO).launch {
                    deleteRecord(task)
                }
                // The row leaves the in-memory list before the database delete finishes, so the
                // list changes even when the delete later fails; the following reload then
                // restores it from the table. The list view is told, so its rows move up.
                taskList.removeAt(position)
                notifyDataSetChanged()
                // The empty-state image appears as soon as the last row is removed, before the
                // database delete finishes.
                if (taskList.size==0) zeroTasksView.visibility=View.VISIBLE
            }

            return convertView
        }


        /**
         * deleteTaskButton is a CheckBox, used only for its click.
         */
        private inner class ViewHolder {
            var titleView: TextView? = null
            var leftImage: ImageView? = null
            var deleteTaskButton : CheckBox?= null
            var rowContainer: LinearLayout? = null
        }

        /**
         * The database delete finishes before afterDeletingRecord reads deleteRecordSuccess.
         */
        suspend fun deleteRecord(task: String){
            deleteRecordFromDB(task)
            afterDeletingRecord()
        }

        private suspend fun deleteRecordFromDB(task: String) = withContext(IO){
            try {
                val db = DatabaseHandler(activity, "feelcom_tasks.sqlite", 0).openDataBase()
                // delete returns the number of rows removed. The where clause matches every row
                // with the same text, so two rows reading "Buy milk" are both removed: the count
                // is 2 and the result is true.
                deleteRecordSuccess = db!!.use { it.delete("todo", "task=?", arrayOf(task)) } > 0
            } catch (e: SQLException) {
                deleteRecordSuccess = false
                Log.e(javaClass.toString(), "Error while connecting to database")
            }
        }

        /**
         * On success a reload replaces the adapter with one built from the table. On failure only
         * a toast shows, and the removed row stays out of the list until the next load.
         */
        private suspend fun afterDeletingRecord() = withContext(Main){
            if(deleteRecordSuccess){
                CoroutineScope(IO).launch {
                    loadTaskList()
                }
                activity.fctoast("Task Deleted")
            }else {
                activity.fctoast("Unable to Delete")
            }
        }
    }

}
