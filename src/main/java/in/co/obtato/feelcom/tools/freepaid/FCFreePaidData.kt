/*
 * Holds the app-wide pro status as a mutable string, starting at "no".
 */
package `in`.co.obtato.feelcom.tools.freepaid

object FCFreePaidData {

    internal  var currentProStatus = "no"

}
