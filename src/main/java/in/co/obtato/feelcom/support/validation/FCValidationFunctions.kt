/*
 * Checks an email address against the platform's pattern.
 */
package `in`.co.obtato.feelcom.support.validation

import android.util.Patterns

object FCValidationFunctions {
    fun isValidEmail(email: String): Boolean {
        // The empty test comes first, and matches() needs the whole string to fit the pattern.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
