package `in`.co.obtato.piping.data

import `in`.co.obtato.feelcom.support.math.FCMath

/**
 * Basic allowable stresses of ASME B31.3 Table A-1 in ksi. Rows follow the array
 * pressure_design_moc_array; columns are the table's design temperatures in Deg. F.
 */
object PipeKSIData {

    private val temperatures = doubleArrayOf(
        100.0, 200.0, 300.0, 400.0, 500.0, 600.0, 650.0, 700.0, 750.0, 800.0, 850.0, 900.0,
        950.0, 1000.0, 1050.0, 1100.0, 1150.0, 1200.0, 1250.0, 1300.0, 1350.0, 1400.0, 1450.0, 1500.0
    )

    /**
     * 16 columns, 100 to 1100 F, so carbon steel gives NA above 1100 F.
     */
    private val carbonSteel = doubleArrayOf(20.0, 20.0, 20.0, 20.0, 18.9, 17.3, 17.0, 16.5, 13.0, 10.8, 8.7, 6.5, 4.5, 2.5, 1.6, 1.0)

    /**
     * Same order as stresses: index 3 and up are Austenitic and use the stainless thickness table.
     */
    private val materialTypes = arrayOf("Ferritic", "Ferritic", "Ferritic", "Austenitic", "Austenitic")

    private val stresses = arrayOf(
        carbonSteel, // A106 Gr. B
        carbonSteel, // A53 Gr. B
        carbonSteel, // A333 Gr. 6
        doubleArrayOf(20.0, 20.0, 20.0, 18.6, 17.5, 16.6, 16.2, 15.8, 15.5, 15.2, 14.9, 14.6, 14.3, 14.0, 12.4, 9.8, 7.7, 6.1, 4.7, 3.7, 2.9, 2.3, 1.8, 1.4), // A312 TP304
        doubleArrayOf(20.0, 20.0, 20.0, 19.3, 18.0, 17.0, 16.6, 16.3, 16.1, 15.9, 15.7, 15.6, 15.4, 15.3, 15.1, 12.4, 9.8, 7.4, 5.5, 4.1, 3.1, 2.3, 1.7, 1.3) // A312 TP316
    )

    fun getMaterialType(mocIndex: Int): String = materialTypes[mocIndex]

    /**
     * Allowable stress at degF, interpolated between the table's temperatures; up to 100 F the
     * first column holds. "NA" past the material's last column.
     */
    fun getPipeSAValue(degF: Double, mocIndex: Int): String {
        val row = stresses[mocIndex]
        // Returned unrounded, for example "20.0".
        if (degF <= temperatures[0]) return row[0].toString()
        // The loop stops at the row's own length, so short rows end early. Example: TP304 at 325 F
        // lies between 20.0 and 18.6, share 0.25, giving 19.65.
        for (i in 1 until row.size) {
            if (degF <= temperatures[i]) {
                val share = (degF - temperatures[i - 1]) / (temperatures[i] - temperatures[i - 1])
                return FCMath.round(row[i - 1] + (row[i] - row[i - 1]) * share, 2).toString()
            }
        }
        return "NA"
    }
}
