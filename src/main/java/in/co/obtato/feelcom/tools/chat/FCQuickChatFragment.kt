/*
 * Shows a live chat room backed by the Firebase Realtime Database path "Pipe Thickness/QuickChat".
 * onCreateView inflates the layout, retitles the host activity, wires the send button, and binds a
 * FirebaseListAdapter to the newest 50 messages. A loading animation and text stay visible, with
 * the input box invisible, until the adapter's onDataChanged swaps them. The send button pops in
 * when the field goes from empty to one character and fades out when the field empties, with
 * previousTextSize tracking the last length. getColorHex maps any string to one of nine fixed
 * colours.
 */
package `in`.co.obtato.feelcom.tools.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.firebase.ui.database.FirebaseListAdapter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCQuickChatFragment : Fragment() {
    private lateinit var activity: MainActivity
    private lateinit var fragmentView: View

    lateinit var progressAnimationView: ImageView
    private lateinit var messageEditField: EditText
    private lateinit var listOfMessages: ListView
    lateinit var sendMessageButton: ImageButton
    lateinit var loadingChatTextView: TextView
    private lateinit var messageListAdapter: FirebaseListAdapter<FCChatMessage>
    /**
     * Field length from the last change; lets onTextChanged spot the step from zero to one
     * character.
     */
    private var previousTextSize: Int = 0
    lateinit var messageEditBox: LinearLayout

    /**
     * Set on each send: it starts as Anonymous and is replaced by the signed-in display name when
     * there is one.
     */
    private var userName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fc_chat_room_layout, container, false)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        activity = requireActivity() as MainActivity

        // Stores the parent class name and this fragment's class name in the shared FCMainData
        // state.
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        activity.apply {
            toolbar.title = "Piping Chat"
            adView?.visibility = View.GONE
            // Below Android R the window resizes for the keyboard so the input box stays above it;
            // the call is deprecated from R onward, hence the version check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION") window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        listOfMessages = fragmentView.findViewById(R.id.list_of_messages)
        messageEditField = fragmentView.findViewById(R.id.message_edit_field)
        sendMessageButton = fragmentView.findViewById(R.id.send_message_button)
        progressAnimationView = fragmentView.findViewById(R.id.progressAnimationView)
        loadingChatTextView = fragmentView.findViewById(R.id.loadingChatTextView)
        messageEditBox = fragmentView.findViewById(R.id.message_edit_box)

        (progressAnimationView.background as AnimatedVectorDrawable).start()

        messageEditField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // For example, typing the first letter gives length 1 with previousTextSize 0, so
                // the button animates in. Pasting "hi" into an empty field gives length 2, so this
                // branch is skipped.
                if (s.length == 1 && previousTextSize == 0) {
                    sendMessageButton.visibility = View.VISIBLE
                    sendMessageButton.alpha = 0f
                    sendMessageButton.scaleX = 0.2f
                    sendMessageButton.scaleY = 0.2f
                    sendMessageButton.animate().setDuration(300).scaleX(1f)
                        .scaleY(1f).alpha(1f).setListener(null)
                } else if (s.isEmpty()) {
                    // Shrinks the button and fades it to alpha 0 but does not change its
                    // visibility; the listener only calls the base implementation.
                    sendMessageButton.animate().setDuration(300).scaleX(0.2f).scaleY(0.2f)
                        .alpha(0f).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                            }
                        })
                }
                // Updated after the checks so the next change is compared against this length.
                previousTextSize = s.length
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        sendMessageButton.setOnClickListener {
            // An empty field sends nothing; text made only of spaces still counts as non-empty and
            // is sent.
            if (messageEditField.text.toString().isNotEmpty()) {
                userName = "Anonymous"
                // With no signed-in user, currentUser!! throws and the empty catch keeps the name
                // Anonymous.
                try {
                    if (FirebaseAuth.getInstance().currentUser!!.displayName != null) {
                        userName = FirebaseAuth.getInstance().currentUser!!.displayName
                    }
                } catch (e: Exception) {

                }

                // push() creates a new child with a unique key, so each message is added rather
                // than overwriting an earlier one.
                val ref =
                    FirebaseDatabase.getInstance().getReference("Pipe Thickness/QuickChat").push()
                ref.setValue(
                    FCChatMessage(
                        messageEditField.text.toString(), userName!!
                    )
                )
                // Clearing the field fires onTextChanged with empty text, which fades the send
                // button out.
                messageEditField.setText("")
            }
        }

        val ref = FirebaseDatabase.getInstance().getReference("Pipe Thickness/QuickChat")
        // Only the newest 50 messages are loaded and kept in sync; older ones drop out of the list
        // as new ones arrive.
        val query: Query = ref.limitToLast(50)

        messageListAdapter = object : FirebaseListAdapter<FCChatMessage>(
            activity, FCChatMessage::class.java, R.layout.fc_chat_message_row, query
        ) {
            // Fills one row view from the message at that position.
            override fun populateView(v: View, model: FCChatMessage, position: Int) {
                val messageText = v.findViewById<TextView>(R.id.message_text)
                val messageUser = v.findViewById<TextView>(R.id.message_user)
                val messageTime = v.findViewById<TextView>(R.id.message_time)
                // Set their text
                messageText.text = model.messageText
                messageUser.text = model.messageUser

                // The pattern gives 12-hour time with an AM/PM marker; for example, 14:05 shows as
                // 02:05 PM.
                messageTime.text = DateFormat.format("hh:mm aa", model.messageTime)
            }

            // Runs when the adapter's data changes, hiding the loading views and showing the input
            // box.
            override fun onDataChanged() {
                progressAnimationView.visibility = View.GONE
                loadingChatTextView.visibility = View.GONE
                messageEditBox.visibility = View.VISIBLE
            }
        }
        listOfMessages.adapter = messageListAdapter

        // Starting state until data arrives: the loading indicators show, and the input box stays
        // invisible but keeps its layout space.
        progressAnimationView.visibility = View.VISIBLE
        loadingChatTextView.visibility = View.VISIBLE
        messageEditBox.visibility = View.INVISIBLE

        return fragmentView
    }

    // The adapter stops listening to the database with the view it fills.
    override fun onDestroyView() {
        super.onDestroyView()
        messageListAdapter.cleanup()
    }

    // Picks a color from the list based on the sum of the text's character codes
    fun getColorHex(text: String?): String {
        val colors = arrayOf(
            "#FFEAB4ff",
            "#D6FFB4ff",
            "#B4FFC4ff",
            "#B4FFFCff",
            "#B4DBFFff",
            "#C1B4FFff",
            "#FFB4B7ff",
            "#F5B4FFff",
            "#B4D3FFff"
        )
        // A null argument throws here through !!.
        val charArray: CharArray = text!!.toCharArray()
        var intSum = 0
        for (c: Char in charArray) {
            intSum += c.code
        }

        val colorCount = colors.size
        // The sum modulo 9 picks the colour: a remainder of 0 maps to the last colour, and any
        // other remainder r maps to index r - 1. For example, "AB" sums to 65 + 66 = 131, and 131
        // % 9 = 5 gives index 4. An empty string sums to 0 and gets index 8.
        val remainder = intSum % colorCount
        val colorIndex: Int = (if (remainder != 0) remainder else colorCount) - 1

        return colors[colorIndex]
    }
}
