package `in`.co.obtato.feelcom.html

/**
 * Pages and report text handed from one screen to the next.
 */
object FCHtmlData {
    /**
     * Default page, used until a screen sets another.
     */
    var internetWebPage = "https://www.techblog.example"
    /** A page under assets/html/ */
    var localWebPage = "pipe_thickness_notes.html"
    var webviewTitle = "Notes"
    var emailString = ""
    var HTMLString = ""
}
