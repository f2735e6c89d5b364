package `in`.co.obtato.feelcom.support.deeplinks

// This is a static object for keeping data
// for current deep link
object FCDeepLinksData {
    // the current post
    internal var currentDeepLink = "/"
}
