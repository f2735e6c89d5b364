package `in`.co.obtato.feelcom.support.notifications

/**
 * Extras of the notification that started or resumed the app.
 */
object FCFirebaseData {
    /**
     * All start null, so readers must allow a launch without a notification.
     */
    var operation: String? = null
    var filter: String? = null
    var title: String? = null
    var details: String? = null
    var image: String? = null
}
