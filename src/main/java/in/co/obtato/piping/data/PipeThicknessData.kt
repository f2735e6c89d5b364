/*
 * Looks up pipe outside diameters and wall thicknesses by size index and schedule. npdIndex is the
 * row in outsideDiameters and in both thickness tables. The material type string picks the
 * stainless table for "Austenitic" and the carbon-steel table for any other value, and picks the
 * matching schedule names with it. getPipeThickness reads one wall from a list position counted
 * from 1, while getPipeSchedule searches a row for the thinnest wall that meets a required
 * thickness.
 */
package `in`.co.obtato.piping.data

/**
 * Pipe sizes of ASME B36.10M (carbon steel) and B36.19M (stainless steel), in mm. Rows follow the
 * array pressure_design_npd_List; columns follow cs_thickness_list and ss_thickness_list without
 * their "Manual" entry, and 0.0 marks a schedule that has no wall for that size.
 */
object PipeThicknessData {

    /**
     * There are 20 entries, one per row of each thickness table, so one npdIndex reads all three.
     */
    private val outsideDiameters = doubleArrayOf(
        21.3, 26.7, 33.4, 42.2, 48.3, 60.3, 73.0, 88.9, 101.6, 114.3,
        141.3, 168.3, 219.1, 273.0, 323.8, 355.6, 406.4, 457.0, 508.0, 610.0
    )

    // SCH 10, 20, 30, STD, 40, 60, XS, 80, 100, 120, 140, 160, XXS
    private val csThickness = arrayOf(
        doubleArrayOf(2.11, 0.0, 2.41, 2.77, 2.77, 0.0, 3.73, 3.73, 0.0, 0.0, 0.0, 4.78, 7.47),
        doubleArrayOf(2.11, 0.0, 2.41, 2.87, 2.87, 0.0, 3.91, 3.91, 0.0, 0.0, 0.0, 5.56, 7.82),
        doubleArrayOf(2.77, 0.0, 2.90, 3.38, 3.38, 0.0, 4.55, 4.55, 0.0, 0.0, 0.0, 6.35, 9.09),
        doubleArrayOf(2.77, 0.0, 2.97, 3.56, 3.56, 0.0, 4.85, 4.85, 0.0, 0.0, 0.0, 6.35, 9.70),
        doubleArrayOf(2.77, 0.0, 3.18, 3.68, 3.68, 0.0, 5.08, 5.08, 0.0, 0.0, 0.0, 7.14, 10.15),
        doubleArrayOf(2.77, 0.0, 3.18, 3.91, 3.91, 0.0, 5.54, 5.54, 0.0, 0.0, 0.0, 8.74, 11.07),
        doubleArrayOf(3.05, 0.0, 4.78, 5.16, 5.16, 0.0, 7.01, 7.01, 0.0, 0.0, 0.0, 9.53, 14.02),
        doubleArrayOf(3.05, 0.0, 4.78, 5.49, 5.49, 0.0, 7.62, 7.62, 0.0, 0.0, 0.0, 11.13, 15.24),
        doubleArrayOf(3.05, 0.0, 4.78, 5.74, 5.74, 0.0, 8.08, 8.08, 0.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(3.05, 0.0, 4.78, 6.02, 6.02, 0.0, 8.56, 8.56, 0.0, 11.13, 0.0, 13.49, 17.12),
        doubleArrayOf(3.40, 0.0, 0.0, 6.55, 6.55, 0.0, 9.53, 9.53, 0.0, 12.70, 0.0, 15.88, 19.05),
        doubleArrayOf(3.40, 0.0, 0.0, 7.11, 7.11, 0.0, 10.97, 10.97, 0.0, 14.27, 0.0, 18.26, 21.95),
        doubleArrayOf(3.76, 6.35, 7.04, 8.18, 8.18, 10.31, 12.70, 12.70, 15.09, 18.26, 20.62, 23.01, 22.23),
        doubleArrayOf(4.19, 6.35, 7.80, 9.27, 9.27, 12.70, 12.70, 15.09, 18.26, 21.44, 25.40, 28.58, 25.40),
        doubleArrayOf(4.57, 6.35, 8.38, 9.53, 10.31, 14.27, 12.70, 17.48, 21.44, 25.40, 28.58, 33.32, 25.40),
        doubleArrayOf(6.35, 7.92, 9.53, 9.53, 11.13, 15.09, 12.70, 19.05, 23.83, 27.79, 31.75, 35.71, 0.0),
        doubleArrayOf(6.35, 7.92, 9.53, 9.53, 12.70, 16.66, 12.70, 21.44, 26.19, 30.96, 36.53, 40.49, 0.0),
        doubleArrayOf(6.35, 7.92, 11.13, 9.53, 14.27, 19.05, 12.70, 23.83, 29.36, 34.93, 39.67, 45.24, 0.0),
        doubleArrayOf(6.35, 9.53, 12.70, 9.53, 15.09, 20.62, 12.70, 26.19, 32.54, 38.10, 44.45, 50.01, 0.0),
        doubleArrayOf(6.35, 9.53, 14.27, 9.53, 17.48, 24.61, 12.70, 30.96, 38.89, 46.02, 52.37, 59.54, 0.0)
    )
    /**
     * There are 13 names for the 13 csThickness columns, so a column index found in a row names
     * its schedule.
     */
    private val csSchedules = arrayOf("SCH 10", "SCH 20", "SCH 30", "STD", "SCH 40", "SCH 60", "XS", "SCH 80", "SCH 100", "SCH 120", "SCH 140", "SCH 160", "XXS")

    // SCH 5S, 10S, 40S, 80S
    private val ssThickness = arrayOf(
        doubleArrayOf(1.65, 2.11, 2.77, 3.73), doubleArrayOf(1.65, 2.11, 2.87, 3.91),
        doubleArrayOf(1.65, 2.77, 3.38, 4.55), doubleArrayOf(1.65, 2.77, 3.56, 4.85),
        doubleArrayOf(1.65, 2.77, 3.68, 5.08), doubleArrayOf(1.65, 2.77, 3.91, 5.54),
        doubleArrayOf(2.11, 3.05, 5.16, 7.01), doubleArrayOf(2.11, 3.05, 5.49, 7.62),
        doubleArrayOf(2.11, 3.05, 5.74, 8.08), doubleArrayOf(2.11, 3.05, 6.02, 8.56),
        doubleArrayOf(2.77, 3.40, 6.55, 9.53), doubleArrayOf(2.77, 3.40, 7.11, 10.97),
        doubleArrayOf(2.77, 3.76, 8.18, 12.70), doubleArrayOf(3.40, 4.19, 9.27, 12.70),
        doubleArrayOf(3.96, 4.57, 9.53, 12.70), doubleArrayOf(3.96, 4.78, 9.53, 12.70),
        doubleArrayOf(4.19, 4.78, 9.53, 12.70), doubleArrayOf(4.19, 4.78, 9.53, 12.70),
        doubleArrayOf(4.78, 5.54, 9.53, 12.70), doubleArrayOf(5.54, 6.35, 9.53, 12.70)
    )
    /**
     * These are four names for the four ssThickness columns.
     */
    private val ssSchedules = arrayOf("SCH 5S", "SCH 10S", "SCH 40S", "SCH 80S")

    /**
     * Any string other than exactly "Austenitic", with matching case, gets the carbon-steel table.
     */
    private fun table(materialType: String) = if (materialType == "Austenitic") ssThickness else csThickness

    /**
     * Throws for an index outside 0..19.
     */
    fun getPipeOD(npdIndex: Int): Double = outsideDiameters[npdIndex]

    /**
     * Wall of the schedule at schedulePosition of the material's thickness list (0 is "Manual"), as
     * text, or "NA" when that size has no such wall.
     */
    fun getPipeThickness(npdIndex: Int, schedulePosition: Int, materialType: String): String {
        // Position 0 (Manual) maps to index -1, and positions past the row map past its end;
        // getOrElse turns both into 0.0, which becomes "NA". For example, npdIndex 0, position 1
        // and "Ferritic" read csThickness[0][0] = 2.11 and return "2.11".
        val wall = table(materialType)[npdIndex].getOrElse(schedulePosition - 1) { 0.0 }
        return if (wall > 0.0) wall.toString() else "NA"
    }

    /**
     * The lightest listed schedule whose wall is at least thicknessMm, or a note when none is.
     */
    fun getPipeSchedule(thicknessMm: Double, materialType: String, npdIndex: Int): String {
        // An npdIndex outside the table throws instead of returning the note.
        val walls = table(materialType)[npdIndex]
        val names = if (materialType == "Austenitic") ssSchedules else csSchedules
        // The choice goes by wall size, not column order, since a heavier-named schedule can hold
        // a thinner wall: in the 323.8 mm row, XS is 12.70 but SCH 60 is 14.27. Equal walls go to
        // the earlier column. In row 0 of carbon steel with 2.5 mm, STD and SCH 40 both have 2.77,
        // so STD wins. Cells of 0.0 never qualify, and a NaN thickness matches nothing.
        val best = walls.indices.filter { walls[it] > 0.0 && walls[it] >= thicknessMm }.minByOrNull { walls[it] }
            ?: return "None listed (thicker than every schedule)"
        // For the example above, the result is "STD (2.77 mm)".
        return names[best] + " (" + walls[best] + " mm)"
    }
}
