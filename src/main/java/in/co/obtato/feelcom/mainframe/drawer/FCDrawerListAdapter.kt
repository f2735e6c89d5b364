/*
 * Supplies the drawer list's rows from FCMainMenuItem objects, using a separator layout for
 * section headings and an item layout for everything else. getView reuses a recycled row through
 * the ViewHolder kept in its tag, then binds the icon and title for the position. getItemViewType
 * and getViewTypeCount work together so the list only hands back a recycled row of the same kind.
 */
package `in`.co.obtato.feelcom.mainframe.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCDrawerListAdapter(mActivity: MainActivity, mMainMenuItems: ArrayList<FCMainMenuItem>) : ArrayAdapter<FCMainMenuItem>(mActivity, R.layout.fc_row_drawer_item, mMainMenuItems) {
    private var mainMenuItems: ArrayList<FCMainMenuItem> = mMainMenuItems
    private var activity: MainActivity = mActivity
    private var inflater: LayoutInflater

    init {
        inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, mConvertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (mConvertView == null) {
            holder = ViewHolder()
            val type = getItemViewType(position)
            view = if (type == TYPE_SEPARATOR) {
                activity.layoutInflater.inflate(R.layout.fc_row_drawer_separator, parent, false)
            } else {
                activity.layoutInflater.inflate(R.layout.fc_row_drawer_item, parent, false)
            }
            // Both row layouts must contain drawer_item_title and drawer_item_icon, or the lookup
            // fails.
            holder.titleView = view.findViewById(R.id.drawer_item_title)
            holder.thumbView = view.findViewById(R.id.drawer_item_icon)
            view.tag = holder
        } else {
            view = mConvertView
            // The list passes a convertView of the same view type as this position, so the cached
            // holder matches the layout.
            holder = view.tag as ViewHolder
        }
        // The icon is looked up by drawable name, and getIdentifier returns 0 when no drawable has
        // that name.
        holder.thumbView.setImageResource(activity.resources.getIdentifier(mainMenuItems[position].menuIcon, "drawable", activity.packageName))
        holder.titleView.text = mainMenuItems[position].menuTitle
        return view
    }

    // Section headings are drawn as separator rows
    override fun getItemViewType(position: Int): Int {
        // This is an exact, case-sensitive match: "Social Media" gives TYPE_SEPARATOR, but "social
        // media" gives TYPE_MENU.
        return if (mainMenuItems[position].menuTitle == "Few More Things" || mainMenuItems[position].menuTitle == "Social Media") {
            TYPE_SEPARATOR
        } else TYPE_MENU
    }

    override fun getViewTypeCount(): Int {
        // This must equal the number of distinct values getItemViewType returns, here TYPE_MENU
        // and TYPE_SEPARATOR.
        return 2
    }

    /**
     * Holds a row's views so rebinding a recycled row skips findViewById.
     */
    inner class ViewHolder {
        lateinit var thumbView: ImageView
        lateinit var titleView: TextView
    }

    companion object {
        private const val TYPE_MENU = 0
        private const val TYPE_SEPARATOR = 1
    }
}
