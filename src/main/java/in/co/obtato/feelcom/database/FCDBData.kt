/*
 * Holds process-wide database flags and values in one singleton; each starts at zero, empty or
 * false until assigned.
 */
package `in`.co.obtato.feelcom.database

object FCDBData {
    internal var updateTableCount: Int = 0
    internal var recordIDofTheDay: String = ""
    internal var dbOperationSuccess: Boolean = false
    internal var recordsFound: Boolean = false
    internal var addRecordSuccess: Boolean = false
    internal var deleteRecordSuccess: Boolean = false
}
