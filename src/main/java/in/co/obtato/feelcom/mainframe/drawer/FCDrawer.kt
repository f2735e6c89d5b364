/*
 * Builds and refreshes the navigation drawer of MainActivity. setupDrawer looks up the drawer,
 * profile image and name views, makes the image close the drawer and start Google login, and loads
 * the menu on an IO coroutine. updateDrawerUI reads the current Firebase user and shows their name
 * and photo, or resets to the default image and hides the name. setupDrawer must run before
 * updateDrawerUI or any click, because both use its lateinit views.
 */
package `in`.co.obtato.feelcom.mainframe.drawer

import android.view.View
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCDrawer(private val activity: MainActivity) {

    private lateinit var drawerUserPhoto: CircleImageView
    private lateinit var drawerUserNameView: TextView
    private lateinit var drawerLayout: DrawerLayout

    fun setupDrawer() {
        drawerLayout = activity.findViewById(R.id.drawer_layout)

        drawerUserPhoto = activity.findViewById(R.id.drawer_profile_image)
        drawerUserPhoto.setOnClickListener(DrawerLoginButtonClicker(activity))
        drawerUserNameView = activity.findViewById(R.id.drawer_username_view)

        // The menu loads off the main thread on a new scope that nothing here cancels.
        CoroutineScope(Dispatchers.IO).launch {
            val drawerMenuCoroutine = FCDrawerMenuLoadCoroutine(activity, drawerLayout)
            drawerMenuCoroutine.showDrawerMenu()
        }
    }

    fun updateDrawerUI() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        // The options menu is rebuilt on every call, whether or not a user is signed in.
        activity.invalidateOptionsMenu()
        if (currentUser != null) {
            // A null display name leaves the name view's earlier visibility and text unchanged.
            if (currentUser.displayName != null) {
                drawerUserNameView.visibility = View.VISIBLE
                drawerUserNameView.text = currentUser.displayName
            }
            if (currentUser.photoUrl != null) {
                // If the photo fails to load, Picasso shows default_profile instead.
                Picasso.get().load(currentUser.photoUrl).error(R.drawable.default_profile).into(drawerUserPhoto)
            }
        } else {
            drawerUserPhoto.setImageResource(R.drawable.default_profile)
            drawerUserNameView.visibility = View.GONE
        }
    }

    private inner class DrawerLoginButtonClicker(private val activity: MainActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // The drawer closes before login starts, so it is shut when the login flow takes over.
            drawerLayout.closeDrawers()
            activity.googleAuthFunctions.login()
        }
    }
}
