package `in`.co.obtato.feelcom.mainframe

/**
 * Holds three integer constants: 0, 5 and 6.
 */
object ParentClass {
    const val MENU = 0
    const val DEEPLINK = 5
    const val NOTIFICATION = 6
}
