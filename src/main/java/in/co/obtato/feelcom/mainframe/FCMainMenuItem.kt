/*
 * A plain holder for one menu entry, with every field defaulting to "NA".
 */
package `in`.co.obtato.feelcom.mainframe

class FCMainMenuItem {
    internal var menuTitle = "NA"
    internal var menuIcon = "NA"
    internal var menuType = "NA"
    internal var menuClass = "NA"
    internal var menuDeepLink = "NA"
}
