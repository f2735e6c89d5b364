/*
 * Shows a feedback form with name, email and comment fields, filled in from the signed-in Firebase
 * user where possible, and posts them as a form with Volley. Clicking send checks all three fields
 * and marks each one that fails, and typing in a field clears its mark. Only when every check
 * passes does sendFeedback check the connection and sendEmail show a wait dialog and post the
 * request on a new queue. A reply body containing "Thank you" counts as success and loads the
 * parent fragment recorded when the view was created. FCMainData.currentTitle supplies both the
 * shown subject and the posted subject.
 */
package `in`.co.obtato.feelcom.tools.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.validation.FCValidationFunctions

import java.util.Hashtable

/**
 * Feedback form
 */
class FCFeedBackFragment : Fragment() {

    private lateinit var fragmentView : View
    /**
     * The three text values are copied from the fields on each click, and getParams reads them
     * when Volley builds the request body.
     */
    private var userName = ""
    private var userEmail = ""
    private var userComments = ""
    internal lateinit var userNameView : TextInputLayout
    internal lateinit var userEmailView : TextInputLayout
    internal lateinit var userCommentsView : TextInputLayout
    /**
     * The valid flags are set again on every click, and all three must be true before anything is
     * sent.
     */
    internal var validName = false
    internal var validEmail = false
    internal var validFeedback = false
    private lateinit var subjectView: TextView
    private lateinit var sendButton: Button

    /**
     * Set in onCreateView by a cast, so the fragment must be hosted by MainActivity or that cast
     * throws.
     */
    internal lateinit var activity: MainActivity

    override fun onCreateView(inflater: LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {

        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        fragmentView = inflater.inflate(
            R.layout.fc_feedback_fragment,
            container, false)


        activity = getActivity() as MainActivity

        /**
         * Save current fragment and parent fragment
         */
        if (FCMainData.currentFragmentClass != javaClass.canonicalName) FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        // Record this fragment as current and the previous one as parent, so that a successful
        // send can return to the parent by name. Opened again over itself, the form keeps the
        // parent it has.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        userNameView = fragmentView.findViewById<TextInputLayout>(R.id.name_entry_view)
        userEmailView = fragmentView.findViewById<TextInputLayout>(R.id.email_entry_view)
        userCommentsView = fragmentView.findViewById<TextInputLayout>(R.id.feedback_entry_view)

        // Each watcher clears its field's error on any edit, so an error from the last click shows
        // only until the user changes that field.
        userNameView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                userNameView.error = null
            }
            override fun afterTextChanged(s: Editable) {}
        })

        userEmailView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                userEmailView.error = null
            }
            override fun afterTextChanged(s: Editable) {}
        })

        userCommentsView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                userCommentsView.error = null
            }
            override fun afterTextChanged(s: Editable) {}
        })

        sendButton = fragmentView.findViewById<Button>(R.id.feedback_Send)
        subjectView = fragmentView.findViewById<TextView>(R.id.subject_view)

        sendButton.setOnClickListener(SendButtonClicker())

        // Only non-null profile values are copied in, and the user can still edit them because the
        // click reads the fields again.
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        if(firebaseUser != null) {
            if(firebaseUser.displayName != null)
                userNameView.editText?.setText(firebaseUser.displayName)
            if(firebaseUser.email != null)
                userEmailView.editText?.setText(firebaseUser.email)
        }

        subjectView.text = "Subject : " + FCMainData.currentTitle

        return fragmentView
    }

    inner class SendButtonClicker : View.OnClickListener {

        /**
         * All three checks run on every click, so every failing field shows its error at once, not
         * only the first.
         */
        override fun onClick(v: View) {
            userEmail = userEmailView.editText?.text.toString()
            if(FCValidationFunctions.isValidEmail(userEmail)) validEmail = true
            else {
                validEmail = false
                userEmailView.error = "Invalid Email ID"
            }
            userName = userNameView.editText?.text.toString()
            // Length counts every character, spaces included: "A" fails, while "Al" and two spaces
            // both pass.
            if(userName.length >= 2) validName = true
            else {
                validName = false
                userNameView.error = "Invalid Name"
            }
            userComments = userCommentsView.editText?.text.toString()
            if(userComments.length >= 2) validFeedback = true
            else {
                validFeedback = false
                userCommentsView.error = "Invalid Feedback"
            }
            if (validEmail && validName && validFeedback) {
                sendFeedback()
            }
        }
    }

    fun sendFeedback() {
        // When the connection check fails, only an alert is shown and nothing is sent.
        if (FCHtmlFunctions(activity).isInternetAvailable(activity)) {
            // The fields are read again here, so a direct call that skips onClick still sends the
            // current text.
            userName = userNameView.editText?.text.toString()
            userEmail = userEmailView.editText?.text.toString()
            userComments = userCommentsView.editText?.text.toString()
            sendEmail()
        }
        else activity.dialogBoxFunctions.alert("Internet connection not available")
    }

    private fun sendEmail() {

        // The wait dialog opens before the request is queued, and both listeners dismiss it before
        // showing their result.
        activity.dialogBoxFunctions.showPleaseWaitAlert(
            "Feedback",
            "Please wait. Sending your feedback.",
            R.drawable.progress_circle_icon)

        // An anonymous subclass is used so that getParams can supply the POST body as form fields.
        val emailRequest: StringRequest = object : StringRequest(
            Method.POST,
            "https://feedback.example/api/email/app_feedback_email.php",
            Response.Listener { response ->

                activity.dialogBoxFunctions.dismissPleaseWaitAlert()

                // Success is judged only by this substring, so any other body, even with a 200
                // status, is reported as a failure.
                if (response.contains("Thank you")) {

                    activity.dialogBoxFunctions.alertStringResource(R.string.thankyouforfeedback)

                    // Returns to the fragment name recorded as parent in onCreateView.
                    FCFragmentFunctions(activity).loadFragmentByName(FCMainData.parentFragmentClass)

                } else {
                    activity.dialogBoxFunctions.alertStringResource(R.string.couldnotsendfeedback)
                }
            },
            Response.ErrorListener { error: VolleyError ->

                activity.dialogBoxFunctions.dismissPleaseWaitAlert()

                // Volley sends connection failures, timeouts and non-2xx statuses here.
                activity.dialogBoxFunctions.alertStringResource(R.string.couldnotsendfeedback)

            })
        {
            override fun getParams(): MutableMap<String, String> {
                // A Hashtable rejects null keys and values, and every value put here is a non-null
                // String.
                val params: MutableMap<String, String> = Hashtable()
                params["feelcom_app_name"] = "Process Pipe Thickness"
                params["feelcom_full_name"] = userName
                params["feelcom_email_address"] = userEmail
                // The title is read when the body is built, not when the form was opened.
                params["feelcom_subject"] = FCMainData.currentTitle
                params["feelcom_message"] = userComments
                return params
            }
        }

        // A new request queue is created for every send. Each queue starts its own dispatcher
        // threads, which are stopped once the request has finished.
        val requestQueue = Volley.newRequestQueue(activity)
        requestQueue.add(emailRequest)
        // The listener runs once the request ends in success, error or cancellation, and it stops
        // this local queue.
        requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
    }
}
