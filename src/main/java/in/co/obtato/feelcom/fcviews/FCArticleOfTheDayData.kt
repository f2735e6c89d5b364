/*
 * Caches the article of the day for the process, so later views can reuse it without fetching
 * again.
 */
package `in`.co.obtato.feelcom.fcviews

object FCArticleOfTheDayData {
    internal var articleOfTheDayFetched = false
    internal var articleOfTheDayTitle = ""
    internal var articleOfTheDaySlug = ""
    internal var articleOfTheDayExcerpt = ""
    internal var articleOfTheDayCategory = ""
    internal var articleOfTheDayImage = ""
}
