/*
 * Converts user text into numbers, indexes and display strings. fcGetDoubleInput is the only
 * helper with side effects: it reads an EditText, shows a toast through the activity when the text
 * is not a number, and reports the result in a ParseDouble. The rest are independent string
 * transforms.
 */
package `in`.co.obtato.feelcom.support.string

import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.EditText

import `in`.co.obtato.feelcom.mainframe.MainActivity

import java.util.Locale
import java.util.StringTokenizer

object FCStringFunctions {
    fun fcParseDouble(inputString: String): Double {
        // Any parse failure yields 0.0, so a real "0" and unparseable text give the same result.
        return try {
            inputString.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    // String Functions
    fun underLineText(mString: String): SpannableString {
        val spannableString = SpannableString(mString)
        spannableString.setSpan(
            UnderlineSpan(), 0, spannableString.length,
            0
        )
        return spannableString
    }

    fun hyperLinkText(mString: String, hyperLink: String): SpannableString {
        val spannableString = SpannableString(mString)
        spannableString.setSpan(
            URLSpan(hyperLink), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    //Number Functions
    fun numberOk(numberString: String): Boolean {
        // Only these three exact strings are rejected; every other string returns true, whether it
        // parses or not.
        return when (numberString) {
            "",
            ".",
            "," -> false
            else -> true
        }
    }

    fun fcGetDoubleInput(
        activity: MainActivity,
        inputView: EditText,
        inputName: String
    ): ParseDouble {
        val pd = ParseDouble()
        val text = inputView.text.toString()
        // Anything that is not a number, such as "", ".", ",", "-" or "1.2.3", is asked for again.
        when (val number = text.toDoubleOrNull()) {
            null -> {
                activity.fctoast("Please enter $inputName")
                pd.success = false
                pd.value = 0.0
            }
            else -> {
                pd.success = true
                pd.value = number
            }
        }
        return pd
    }

    //Other Functions
    fun fcGetStringIndex(stringArray: Array<String>, stringValue: String): Int {
        // Returns the first match when values repeat, and -1 when none is equal.
        for (i in stringArray.indices) if (stringArray[i] == stringValue) return i
        return -1
    }

    fun unEscapeNewLine(text: String): String {
        // The pattern matches a literal backslash followed by n. The backslash in the replacement
        // escapes the newline, so each such pair becomes one real line break.
        return text.replace("\\\\n".toRegex(), "\\\n")
    }

    fun removeNewLine(text: String): String {
        return text.replace("\\\\n".toRegex(), " ")
    }

    fun clearNewLine(text: String): String {
        // This pattern matches a real newline character, unlike the two methods above, which match
        // the two-character escape.
        return text.replace("\\\n".toRegex(), " ")
    }

    fun getStandardNameFromTableNameSuffix(tableNameWithStandardSuffix: String): String {
        val st = StringTokenizer(tableNameWithStandardSuffix, "_")
        var resultString = "None"
        // StringTokenizer skips empty tokens, so "class_10_math" gives three tokens and the result
        // "CLASS-10". A name with fewer than three parts gives "None".
        if (st.countTokens() > 2) {
            resultString = ""
            resultString += st.nextToken()
            resultString += "-"
            resultString += st.nextToken()
            resultString = resultString.uppercase(Locale.getDefault())
        }
        return resultString
    }

    fun csvStringToIntegerArray(mCSVString: String): IntArray {
        // Trailing empty pieces are dropped, so "1,2,3," gives [1, 2, 3]; a piece that is not an
        // integer makes toInt throw.
        val stringArray = mCSVString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val integerArray = IntArray(stringArray.size)
        for (i in stringArray.indices) integerArray[i] = stringArray[i].toInt()
        return integerArray
    }

    fun deepLinkToTitle(str: String?): String? {
        if (str == null) {
            return null
        }
        val v = str.replace("-".toRegex(), " ")
        val sb = StringBuilder(v)
        val len = sb.length
        var space = true
        // space marks the start of a word: its first non-space character is title-cased and the
        // rest are lower-cased, so "my-BIG-day" becomes "My Big Day".
        for (i in 0 until len) {
            val c = sb[i]
            if (space) {
                if (!Character.isWhitespace(c)) {
                    sb.setCharAt(i, Character.toTitleCase(c))
                    space = false
                }
            } else if (Character.isWhitespace(c)) {
                space = true
            } else {
                sb.setCharAt(i, Character.toLowerCase(c))
            }
        }
        return sb.toString()
    }
}
