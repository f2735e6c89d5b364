/*
 * Mutable snapshot of a second calculator form, like ADPCFormStatus but with dp unit and value
 * fields and no standard-thickness flag.
 */
package `in`.co.obtato.piping.calculators

class PWTCFormStatus internal constructor() {
    internal var npdSSI: Int = 0
    internal var dpUnitSSI: Int = 0
    internal var caUnitSSI: Int = 0
    internal var dtUnitSSI: Int = 0
    internal var maUnitSSI: Int = 0
    internal var constructionSSI: Int = 0
    internal var mocSSI: Int = 0
    internal var mtValue: String = "12.5"
    internal var dpValue: String = ""
    internal var dtValue: String = ""
    internal var caValue: String = ""
    internal var maValue: String = ""
}
