/*
 * Holds the app-wide remote config values, which FCRemoteConfig overwrites after each fetch. These
 * initial values apply until the first fetch completes.
 */
package `in`.co.obtato.feelcom.support.remoteconfig

object FCRemoteConfigData {
    var messageLink: String = "https://www.sample-site.example"
    var messageClickable: Boolean = false
    var messageFreeViewable: Boolean = false
    var messagePaidViewable: Boolean = false
    var remoteMessage: String =
        "Welcome!! Please provide your feedback/suggestions using feedback form."
    var remoteFestival: String = "none"
    var remoteLatestVersion: String = "0"
}
