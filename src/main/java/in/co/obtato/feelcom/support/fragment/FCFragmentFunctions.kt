/*
 * Replaces the fragment in the activity's container with one created by reflection from a fully
 * qualified class name. The new fragment gets an empty argument Bundle, slide animations and a
 * back-stack entry, so Back restores the previous fragment. Any failure, such as an unknown class,
 * a missing no-argument constructor or a class that is not a Fragment, is shown as a toast instead
 * of being thrown.
 */
package `in`.co.obtato.feelcom.support.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCFragmentFunctions(private val activity: MainActivity) {

    fun loadFragmentByName(classname: String) {
        try {
            // This runs before the reflection, so the toolbar stays visible even when loading
            // fails.
            activity.toolbar.visibility = View.VISIBLE
            val fragmentClass = Class.forName(classname)
            val newFragment = fragmentClass.newInstance()
            val fragmentArguments = Bundle()
            // setArguments is called reflectively because newInstance returns an untyped object.
            fragmentClass.getMethod("setArguments", Bundle::class.java).invoke(newFragment, fragmentArguments)
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The first two animators run when the fragment is added; the last two run when Back
            // pops it.
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
            // The cast throws before anything is committed, so a non-Fragment class leaves the
            // current screen as it is.
            transaction.replace(R.id.container, newFragment as Fragment, null)
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e: Exception) {
            // e.message can be null, for example on some reflection errors; the exception itself
            // is shown then.
            activity.fctoast(e.message ?: e.toString())
        }
    }
}
