/*
 * Mutable snapshot of one calculator form: Int selections, a standard-thickness flag, and text
 * entries held as Strings.
 */
package `in`.co.obtato.piping.calculators

class ADPCFormStatus internal constructor() {
    internal var npdSSI: Int = 0
    internal var standardThicknessUsed: Boolean = false
    internal var thicknessUnitSSI: Int = 0
    internal var caUnitSSI: Int = 0
    internal var dtUnitSSI: Int = 0
    internal var maUnitSSI: Int = 0
    internal var constructionSSI: Int = 0
    internal var mocSSI: Int = 0
    /**
     * The only text entry with a non-empty default; the others start as "".
     */
    internal var mtValue: String = "12.5"
    internal var dtValue: String = ""
    internal var caValue: String = ""
    internal var maValue: String = ""
}
