package `in`.co.obtato.feelcom.support.string

/**
 * A number read from an input field, and whether one was there.
 */
class ParseDouble {
    /**
     * While success is false, value stays 0.0 and means nothing.
     */
    var success = false
    var value = 0.0
}
