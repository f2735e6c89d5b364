/*
 * Process-wide version numbers that the version-checking code reads and updates.
 */
package `in`.co.obtato.feelcom.support.version

object FCVersionData {
    var previousVersion = 0
    var currentVersion = 5
    var latestVersion = currentVersion

}
