/*
 * Holds shared, mutable feedback state: a flag and a subject string.
 */
package `in`.co.obtato.feelcom.tools.feedback

object FCFeedBackData {

    var subjectSet = false
    var commentSubject = ""
}
