/*
 * Hosts the app's single main screen: it builds the toolbar, drawer, banner ad and options menu,
 * loads the default calculator fragment, and then routes any incoming web link or notification
 * payload. Much of the state is shared through global holders: FCMainData, FCShareData,
 * FCHtmlData, FCFirebaseData and FCVersionData. The activity passes itself to helper classes, and
 * those helpers reach back into its internal fields. Links and notifications are handled the same
 * way whether the activity is launched fresh (onCreate) or reused (onNewIntent). The only
 * difference is that onCreate first loads the default fragment. Back presses walk the WebView
 * history first and then fall back to the app's own back logic.
 */
package `in`.co.obtato.feelcom.mainframe

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.admob.FCAdmobFunctions
import `in`.co.obtato.feelcom.fcviews.FCProgressView
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.mainframe.drawer.FCDrawer
import `in`.co.obtato.feelcom.mainframe.menu.DropdownMenu
import `in`.co.obtato.feelcom.support.backbutton.FCBackButtonFunctions
import `in`.co.obtato.feelcom.support.deeplinks.FCDeepLinkFunctions
import `in`.co.obtato.feelcom.support.dialog.FCDialogBoxFunctions
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.notifications.FCFirebaseData
import `in`.co.obtato.feelcom.support.notifications.FCNotificationsFunctions
import `in`.co.obtato.feelcom.support.remoteconfig.FCRemoteConfig
import `in`.co.obtato.feelcom.support.update.FirstTimeOnUpdate
import `in`.co.obtato.feelcom.support.version.FCVersionData
import `in`.co.obtato.feelcom.support.version.FCVersionFunctions
import `in`.co.obtato.feelcom.tools.googlelogin.FCGoogleAuthenticationFunctions
import `in`.co.obtato.feelcom.tools.share.FCShareData

class MainActivity : AppCompatActivity() {
    /**
     * These helpers are built during field initialisation with this activity. Each one is created
     * once and kept for the activity's lifetime.
     */
    private val fcDeepLinkFunctions = FCDeepLinkFunctions(this)
    private val feelComMenu = DropdownMenu(this)
    /**
     * Looked up in onCreate. It stays null until then and is only used when FreePaid.proVersion is
     * false.
     */
    internal var adView: AdView? = null
    internal var admobFunctions = FCAdmobFunctions(this)
    internal var googleAuthFunctions = FCGoogleAuthenticationFunctions(this)
    var mFCRemoteConfig = FCRemoteConfig()
    internal var progressView: FCProgressView? = null
    /**
     * Helpers outside this file assign this. When it is null or has no history, back presses go
     * straight to FCBackButtonFunctions.
     */
    internal var webview: WebView? = null
    internal var pleaseWaitAlertDialog: AlertDialog? = null
    var dialogBoxFunctions = FCDialogBoxFunctions(this)
    /**
     * Assigned early in onCreate, before anything reads it, including FCDrawer. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var toolbar: Toolbar
    lateinit var bannerAdContainer : LinearLayout
    internal lateinit var drawer : FCDrawer

    var mGoogleSignInClient: GoogleSignInClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, the order the AndroidX splash screen
        // library expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fc_main_activity_layout)

        // Toolbar
        toolbar = findViewById(R.id.toolBar)
        // This must run before the supportActionBar!! calls below, otherwise those calls would
        // throw.
        setSupportActionBar(toolbar)


        // ad layout
        bannerAdContainer = findViewById(R.id.bannerAdContainer)

        // Set the default fragment
        FCMainData.currentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        drawer = FCDrawer(this)
        drawer.setupDrawer()
        drawer.updateDrawerUI()

        FCMainData.currentTitle = "Process Pipe Thickness"
        // The share target package depends on the build flavour flag. The pro build maps to the
        // "adfree" package id.
        FCShareData.currentPackageName = if(FreePaid.proVersion) { "in.co.obtato.pipethicknessadfree"} else {"in.co.obtato.pipethickness"}


        // Set the version number of the app
        val fcVersionFunctions = FCVersionFunctions(this)
        // setupAppVersion must run before the comparison below, because the comparison reads the
        // current and previous versions it fills in.
        fcVersionFunctions.setupAppVersion()
        // After an app update the bundled menu database is removed, so the next start copies it afresh.
        if (FCVersionData.currentVersion > FCVersionData.previousVersion) {
            // The update work runs on an IO thread and is not awaited. The rest of onCreate,
            // including fragment loading, carries on at once.
            CoroutineScope(Dispatchers.IO).launch { FirstTimeOnUpdate(this@MainActivity).firstTimeOnUpdate() }
        }

        // ---------- General admob ---------
        adView = findViewById(R.id.adView)
        // The pro build hides both the ad view and its container. The free build shows the
        // container and requests one banner.
        if (FreePaid.proVersion) {
            adView?.setVisibility(View.GONE)
            bannerAdContainer.visibility = View.GONE
        } else {
            bannerAdContainer.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }

        // ---------- Google admob ---------
        admobFunctions.setupGoogleAd()

        googleAuthFunctions.signInGoogle()

        // REMOTE CONFIG
        mFCRemoteConfig.setupRemoteConfig()



        // Setup the back button pressed
        val myBundle: Bundle? = intent.extras

        // Enabled from the start and bound to this activity's lifecycle. Every back press,
        // including the system gesture, goes through fcOnBackPressed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                fcOnBackPressed()
            }
        })

        // Firebase installation token request; only the task is logged
        val token = FirebaseInstallations.getInstance().getToken(/* forceRefresh */true)
        Log.d("FCM Token", "Refreshed token: $token")

        // The default fragment is loaded before any link or notification is handled, so those
        // handlers act on top of it.
        FCFragmentFunctions(this).loadFragmentByName("in.co.obtato.application.PipingChooseCalculatorFragment")


        // DEEP LINK
        if (intent.action != null && intent.action == Intent.ACTION_VIEW) {
            FCHtmlData.internetWebPage = intent.data.toString()
            fcDeepLinkFunctions.handleWeblink(FCHtmlData.internetWebPage)

        } else if (myBundle != null) {
            FCFirebaseData.operation = myBundle.getString("operation")
            FCFirebaseData.filter = myBundle.getString("filter")
            FCFirebaseData.title = myBundle.getString("title")
            FCFirebaseData.details = myBundle.getString("details")
            FCFirebaseData.image = myBundle.getString("image")

            // Both operation and filter must be present. Example: extras carrying only title and
            // image are stored in FCFirebaseData but trigger no handling.
            if (FCFirebaseData.operation != null && FCFirebaseData.filter != null) {
                FCMainData.startedFromNotification = true

                val notificationsFunctions = FCNotificationsFunctions(this)
                notificationsFunctions.handleFirebaseNotification()
            }
        }
    }

    /**
     * Short toast helpers for other classes that hold a reference to this activity.
     */
    internal fun fctoast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    internal fun fcToastResourceString(resourceName: Int) {
        Toast.makeText(this, this.resources.getString(resourceName), Toast.LENGTH_SHORT).show()
    }

    // inflate the menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The free and paid builds inflate different menu resources. Both must define the login,
        // logout and delete-account ids, or findItem returns null and the lines below throw.
        if (FreePaid.proVersion) {
            menuInflater.inflate(R.menu.paid_menu, menu)
        } else {
            menuInflater.inflate(R.menu.free_menu, menu)
        }

        // Visibility is decided when the menu is created. A later sign-in or sign-out is not
        // reflected until the menu is rebuilt.
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            menu.findItem(R.id.menu_item_login).isVisible = true
            menu.findItem(R.id.menu_item_logout).isVisible = false
            menu.findItem(R.id.menu_item_delete_account).isVisible = false
        } else {
            menu.findItem(R.id.menu_item_login).isVisible = false
            menu.findItem(R.id.menu_item_logout).isVisible = true
            menu.findItem(R.id.menu_item_delete_account).isVisible = true
        }
        return true
    }
    // handle menu clicks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, including the toolbar home button, is passed to DropdownMenu and reported as
        // handled.
        feelComMenu.goMenu(item)
        return true
    }


    /**
     * Both branches run the same steps. The pro flag does not change the result: go back in
     * WebView history if possible, otherwise FCBackButtonFunctions.goBack().
     */
    fun fcOnBackPressed() {
        if (FreePaid.proVersion) {
            if (webview != null) {
                if (webview?.canGoBack() == true) {
                    webview?.goBack()
                } else {
                    FCBackButtonFunctions(this).goBack()
                }
            } else {
                FCBackButtonFunctions(this).goBack()
            }
        } else {
            if (webview != null) {
                if (webview?.canGoBack() == true) {
                    webview?.goBack()
                } else {
                    FCBackButtonFunctions(this).goBack()
                }
            } else {
                FCBackButtonFunctions(this).goBack()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Closes any "please wait" dialog when the activity returns or leaves the foreground. A
        // dialog opened before switching away is not left showing.
        dialogBoxFunctions.dismissPleaseWaitAlert()
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so it is called again each time the activity
        // becomes visible.
        fcDeepLinkFunctions.handleDynamicLinkFromContentsTable()
    }
    override fun onStop() {
        super.onStop()
        dialogBoxFunctions.dismissPleaseWaitAlert()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request codes 2 and 3 are handled the same way. Only the log text differs.
            2 -> {
                // If request is cancelled, the result arrays are empty.
                Log.d("Process Pipe Thickness", "External storage2")
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissions[0] is read only after grantResults is known to be non-empty. A
                    // cancelled request therefore takes the else branch instead of indexing an
                    // empty array.
                    Log.v("Process Pipe Thickness", "Permission: " + permissions[0] + "was " + grantResults[0])
                    FCDialogBoxFunctions(this).alert("Thank you for your permission. Please press share button again.")
                } else {
                    FCDialogBoxFunctions(this).alert("Cant do this. Needed that permission.")
                }
            }
            3 -> {
                // If request is cancelled, the result arrays are empty.
                Log.d("Process Pipe Thickness", "External storage1")
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Process Pipe Thickness", "Permission: " + permissions[0] + "was " + grantResults[0])
                    FCDialogBoxFunctions(this).alert("Thank you for your permission. Please press share button again.")
                } else {
                    FCDialogBoxFunctions(this).alert("Cant do this. Needed that permission.")
                }
            }
        }
    }
    // FROM DEEPLINK
    override fun onNewIntent(intent: Intent){
        super.onNewIntent(intent)
        setIntent(intent) //must store the new intent unless getIntent() will return the old one

        if (intent.action != null && intent.action == Intent.ACTION_VIEW) {
            FCHtmlData.internetWebPage = intent.data.toString()
            fcDeepLinkFunctions.handleWeblink(FCHtmlData.internetWebPage)
        } else {
            val myBundle = intent.extras
            if (myBundle != null) {
                FCFirebaseData.operation = myBundle.getString("operation")
                FCFirebaseData.filter = myBundle.getString("filter")
                FCFirebaseData.title = myBundle.getString("title")
                FCFirebaseData.details = myBundle.getString("details")
                FCFirebaseData.image = myBundle.getString("image")

                if (FCFirebaseData.operation != null && FCFirebaseData.filter != null) {
                    FCMainData.startedFromNotification = true

                    val notificationsFunctions = FCNotificationsFunctions(this)
                    notificationsFunctions.handleFirebaseNotification()
                }
            }
        }
    }

}
