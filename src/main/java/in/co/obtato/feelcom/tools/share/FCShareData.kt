/*
 * Process-wide mutable share settings, read by the share functions and button.
 */
package `in`.co.obtato.feelcom.tools.share

object FCShareData {
    internal var currentPackageName: String = "com.example.pipethickness"
    internal var textToShare = ""
}
