/*
 * Posts a single form parameter to the given URL with Volley and stores either the reply body or
 * the marker "servererror" in a variable local to the call. The request runs asynchronously, so
 * its listeners fire only after getJSON has already returned.
 */
package `in`.co.obtato.feelcom.support.json

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import `in`.co.obtato.feelcom.mainframe.MainActivity
import java.util.Hashtable

class FCJSONFunctions {
    private fun getJSON(activity: MainActivity, jsonAPI: String) {
        var responseString: String? = null
        val stringRequest = object: StringRequest(Request.Method.POST, jsonAPI,
            Response.Listener {
                responseString = it
            },
            Response.ErrorListener {
                responseString = "servererror"
            })  {

            // Volley reads this map to build the form-encoded POST body.
            override fun getParams(): Map<String, String> {
                val params = Hashtable<String, String>()
                params["androidapikey"] = "YOUR_ANDROID_API_KEY"
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(activity)
        requestQueue.add(stringRequest)
    }
}
