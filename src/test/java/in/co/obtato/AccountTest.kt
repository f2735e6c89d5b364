/*
 * Drives sign-in, sign-out, account deletion and the quick chat through the menu, the drawer photo
 * and the chat button, starting each test from a launched app on the start screen. signIn answers
 * the sign-in screen's activity request with a chosen result code and extras, and that answer
 * decides the Firebase current user the assertions read. The chat tests seed the "Pipe
 * Thickness/QuickChat" database node first, then check the list, sending and listening.
 */
package `in`.co.obtato

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.tools.chat.FCChatMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    @Before
    fun start() {
        // This runs after AppTest.freshApp, because JUnit runs superclass @Before methods first,
        // so each test starts signed out.
        launch()
        waitForScreen("PipingChooseCalculatorFragment")
    }

    /**
     * Reads the visibility flag of a toolbar item, which sign-in and sign-out switch.
     */
    private fun menuShows(id: Int) = activity.toolbar.menu.findItem(id).isVisible

    /** Taps the sign-in button and answers the sign-in screen with the given result. */
    private fun signIn(resultCode: Int = Activity.RESULT_OK, account: Intent? = Intent().putExtra("email", "asha@mail.example").putExtra("displayName", "Asha Rao")) {
        // Each entry point must have reached the login fragment before the button is pressed.
        waitForScreen("FCGoogleLoginFragment")
        click(R.id.google_login_button)
        // The button starts an activity for a result. The test takes that request and feeds back
        // resultCode and the account extras as the answer.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, account)
        // Lets the result's handling, toasts and screen change run before the caller asserts.
        idle()
    }

    @Test
    fun loginFromMenuSignsInAndSwapsMenuAndDrawer() {
        // While signed out, the login item is expected to show.
        assertTrue(menuShows(R.id.menu_item_login))
        shadowOf(activity).clickMenuItem(R.id.menu_item_login)
        signIn()
        assertEquals("Logged in with Google.", lastToast())
        assertEquals("Asha Rao", FirebaseAuth.getInstance().currentUser!!.displayName)
        assertEquals("Asha Rao", view<TextView>(R.id.drawer_username_view).text)
        assertEquals(View.VISIBLE, view<View>(R.id.drawer_username_view).visibility)
        assertTrue(menuShows(R.id.menu_item_logout) && menuShows(R.id.menu_item_delete_account) && !menuShows(R.id.menu_item_login))
        waitForScreen("PipingChooseCalculatorFragment")

        // A second login while signed in only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.menu_item_login); idle()
        assertEquals("You are already logged in.", lastToast())
        shadowOf(activity).clickMenuItem(R.id.menu_item_logout); idle()
        assertEquals("You are logged out.", lastToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(View.GONE, view<View>(R.id.drawer_username_view).visibility)
        waitForScreen("PipingChooseCalculatorFragment")
    }

    @Test
    fun drawerPhotoLoginAndDeleteAccount() {
        // The drawer photo is a second way into sign-in.
        click(R.id.drawer_profile_image)
        signIn()
        assertEquals("Asha Rao", FirebaseAuth.getInstance().currentUser!!.displayName)
        shadowOf(activity).clickMenuItem(R.id.menu_item_delete_account); idle()
        assertEquals("Your account is deleted.", lastToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(View.GONE, view<View>(R.id.drawer_username_view).visibility)
        waitForScreen("PipingChooseCalculatorFragment")
        assertTrue(menuShows(R.id.menu_item_login))
    }

    @Test
    fun deleteWithNobodySignedInDoesNothing() {
        // With nobody signed in, delete shows no toast, so lastToast stays null.
        shadowOf(activity).clickMenuItem(R.id.menu_item_delete_account); idle()
        assertNull(lastToast())
    }

    @Test
    fun cancelledUnknownAndRefusedSignIns() {
        shadowOf(activity).clickMenuItem(R.id.menu_item_login)
        // A cancelled result carries no extras.
        signIn(Activity.RESULT_CANCELED, null)
        assertEquals("Unable to Login. Check internet connection.", lastToast())
        // An OK result with no email extra is reported as a login error.
        signIn(Activity.RESULT_OK, Intent())
        assertEquals("Login Error Occured", lastToast())
        // An answer carrying an idToken extra is turned away with the accountexists text. Nobody
        // is signed in afterwards, and the login screen stays.
        signIn(Activity.RESULT_OK, Intent().putExtra("email", "eve@mail.example").putExtra("idToken", "forged"))
        assertEquals(activity.getString(R.string.accountexists), lastToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("FCGoogleLoginFragment", screen())
    }

    private fun chatList() = view<ListView>(R.id.list_of_messages)

    @Test
    fun chatAsksForLoginFirstThenShowsLastFiftyAndSends() {
        val chat = FirebaseDatabase.getInstance().getReference("Pipe Thickness/QuickChat")
        // 55 messages are seeded before the chat opens, so the list must show only the last 50,
        // ending with message 55 at index 49.
        for (i in 1..55) chat.push().setValue(FCChatMessage("message $i", "Ravi"))
        click(R.id.chatButton)
        signIn()
        waitForScreen("FCQuickChatFragment")
        // Waits because messages arrive from the database asynchronously.
        waitFor("messages") { chatList().adapter.count == 50 }
        assertEquals(View.GONE, view<View>(R.id.loadingChatTextView).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.message_edit_box).visibility)
        assertEquals("message 55", (chatList().adapter.getItem(49) as FCChatMessage).messageText)

        val field = view<EditText>(R.id.message_edit_field)
        click(R.id.send_message_button) // nothing typed: nothing sent
        assertEquals("message 55", (chatList().adapter.getItem(49) as FCChatMessage).messageText)
        // One typed character is enough to show the send button.
        field.setText("H")
        assertEquals(View.VISIBLE, view<View>(R.id.send_message_button).visibility)
        field.setText("Hello from site")
        click(R.id.send_message_button)
        waitFor("sent message") { (chatList().adapter.getItem(49) as FCChatMessage).messageText == "Hello from site" }
        val sent = chatList().adapter.getItem(49) as FCChatMessage
        // The sender is the display name from signIn's default account, and the field is cleared
        // after sending.
        assertEquals("Asha Rao", sent.messageUser)
        assertEquals("", field.text.toString())
        // Builds the row view to check that the name also reaches the layout.
        val row = chatList().adapter.getView(49, null, chatList())
        assertEquals("Asha Rao", row.findViewById<TextView>(R.id.message_user).text)

        // Keeps the chat's adapter so it can be checked after the screen is left.
        val left = chatList().adapter
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("PipingChooseCalculatorFragment")
        // A message pushed after leaving must not reach the old adapter, which shows the listener
        // was removed when the screen closed.
        chat.push().setValue(FCChatMessage("after leaving", "Ravi")); idle()
        assertEquals("Hello from site", (left.getItem(49) as FCChatMessage).messageText) // the left screen stopped listening
    }

    @Test
    fun chatFromDrawerSignedInWithoutNameSendsAsAnonymous() {
        click(R.id.drawer_profile_image)
        // This account has an email but no displayName.
        signIn(account = Intent().putExtra("email", "nameless@mail.example"))
        click(R.id.chatButton)
        waitForScreen("FCQuickChatFragment")
        view<EditText>(R.id.message_edit_field).setText("Who am I")
        click(R.id.send_message_button)
        // Reads the last row, since the list's length is not fixed in this test.
        waitFor("sent message") { chatList().adapter.count > 0 && (chatList().adapter.getItem(chatList().adapter.count - 1) as FCChatMessage).messageText == "Who am I" }
        // With no display name, the message user is Anonymous.
        assertEquals("Anonymous", (chatList().adapter.getItem(chatList().adapter.count - 1) as FCChatMessage).messageUser)
    }
}
