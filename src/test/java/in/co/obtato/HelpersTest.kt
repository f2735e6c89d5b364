/*
 * Checks of the shared helper objects for math and unit conversion, string parsing, spinners, HTML
 * table conversion, images and storage permissions. Checks that need a Context launch the activity
 * first.
 */
package `in`.co.obtato

import android.Manifest
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.support.image.FCImageFunctions
import `in`.co.obtato.feelcom.support.math.FCMath
import `in`.co.obtato.feelcom.support.permissions.FCPermissionsFunctions
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HelpersTest : AppTest() {
    @Test
    fun mathHelpers() {
        assertEquals(2.67, FCMath.round(2.675, 2), 0.0) // 2.675 is stored slightly below itself
        // 336.6 / 277.2 = 1.2143, which rounds to 1.21, the thickness the calculator report shows.
        assertEquals(1.21, FCMath.round(336.6 / 277.2, 2), 0.0)
        assertEquals(2_000_000.0, FCMath.lengthToMM("Kilometers", 2.0), 0.0)
        // One mile is 1609.344 m, which is 1,609,344 mm.
        assertEquals(1_609_344.0, FCMath.lengthToMM("Miles", 1.0), 0.0)
        assertEquals(25.4, FCMath.lengthToMM("Inch", 1.0), 0.0)
        assertEquals(7.0, FCMath.lengthToMM("Furlongs", 7.0), 0.0) // unknown units pass through as mm
        assertTrue(FCMath.interStitialAdTime(32) && !FCMath.interStitialAdTime(33) && !FCMath.interStitialAdTime(2))
        assertTrue(FCMath.isOdd(-3) && !FCMath.isOdd(4))
        // 300 × 1.8 + 32 = 572.
        assertEquals(572.0, FCMath.ctof(300.0), 1e-9)
        assertEquals(300.0, FCMath.ftoc(572.0), 1e-9)
        // Gives the same 137.8 MPa for S that the calculator tests use.
        assertEquals(137.8, FCMath.ksitompa(20.0), 1e-9)
        assertEquals(79781.4, FCMath.cylinderSurfaceArea(1.0, 1000.0), 0.1)
    }

    @Test
    fun stringHelpers() {
        // An empty string parses as 0.0 rather than failing.
        assertEquals(0.0, FCStringFunctions.fcParseDouble(""), 0.0)
        assertEquals(12.5, FCStringFunctions.fcParseDouble("12.5"), 0.0)
        assertFalse(FCStringFunctions.numberOk("."))
        assertTrue(FCStringFunctions.numberOk("abc")) // only empty, "." and "," are refused
        assertEquals(2, FCStringFunctions.fcGetStringIndex(arrayOf("MM", "Inch", "Feet"), "Feet"))
        assertEquals(-1, FCStringFunctions.fcGetStringIndex(arrayOf("MM"), "Feet"))
        // removeNewLine replaces the two characters backslash and n, while clearNewLine replaces a
        // real line break.
        assertEquals("a b", FCStringFunctions.removeNewLine("a\\nb"))
        assertEquals("a b", FCStringFunctions.clearNewLine("a\nb"))
        // The first two underscore parts become upper case joined by a dash. Fewer than three
        // parts gives "None".
        assertEquals("AB-CD", FCStringFunctions.getStandardNameFromTableNameSuffix("ab_cd_x"))
        assertEquals("None", FCStringFunctions.getStandardNameFromTableNameSuffix("ab_cd"))
        // A trailing comma adds no element.
        assertArrayEquals(intArrayOf(1, 2), FCStringFunctions.csvStringToIntegerArray("1,2,"))
        assertEquals("My Big Day", FCStringFunctions.deepLinkToTitle("my-BIG-day"))
        assertNull(FCStringFunctions.deepLinkToTitle(null))
    }

    @Test
    fun inputAndSpinnerHelpers() {
        launch()
        val field = EditText(activity)
        field.setText(".")
        // "." is refused with a toast that names the field.
        assertFalse(FCStringFunctions.fcGetDoubleInput(activity, field, "Pressure").success)
        assertEquals("Please enter Pressure", lastToast())
        field.setText("-")
        assertFalse(FCStringFunctions.fcGetDoubleInput(activity, field, "Pressure").success) // not a number: asked again
        field.setText("2.5")
        assertEquals(2.5, FCStringFunctions.fcGetDoubleInput(activity, field, "Pressure").value, 0.0)
        val spinner = Spinner(activity)
        // The array is looked up by its resource name.
        FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(spinner, "ss_thickness_list")
        assertEquals(5, spinner.adapter.count)
        assertEquals("SCH 80S", spinner.adapter.getItem(4).toString())
        FCSpinnerFunctions(activity).loadSpinnerWithList(spinner, listOf("MM", "Inch"))
        assertEquals("Inch", spinner.adapter.getItem(1))
    }

    @Test
    fun htmlTableConverters() {
        launch()
        val table = "<table width='100%'><tr><td>A</td><td>1</td></tr></table>"
        // Only the exact table tag is changed: it becomes an ol, each row becomes an item, and the
        // cells are joined with " : ".
        assertEquals("<ol><li/>A : 1</li></ol>", FCHtmlFunctions(activity).htmlTableToList(table))
        assertEquals("<p># A : 1</p>", FCHtmlFunctions(activity).htmlTableToEmailText(table))
        val other = "<table border='1'><tr><td>A</td></tr></table>"
        assertEquals(other.replace("</table>", "</ol>").replace("<tr><td>", "<li/>").replace("</td></tr>", "</li>"),
            FCHtmlFunctions(activity).htmlTableToList(other)) // only the exact table tag is changed
    }

    @Test
    fun imageAndPermissionHelpers() {
        launch()
        // Scaling a 2000 × 1000 image to a width of 500 keeps the 2:1 ratio, so the height is 250.
        val resized = FCImageFunctions.resizeBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 500f, false)
        assertEquals(500, resized.width)
        assertEquals(250, resized.height)
        val encoded = FCImageFunctions.getStringImage(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
        // The encoded text is wrapped in lines of at most 76 characters.
        assertTrue(encoded.lines().first().length <= 76)
        val image = ImageView(activity)
        // A missing asset leaves the image empty instead of throwing.
        FCImageFunctions(activity).loadAssetImage(image, "html/missing.png")
        assertNull(image.drawable)

        // Without the grant the check returns false and requests the permission with request code
        // 2. After both permissions are granted, both checks return true.
        assertFalse(FCPermissionsFunctions(activity).isWriteStoragePermissionGranted())
        assertEquals(2, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(FCPermissionsFunctions(activity).isWriteStoragePermissionGranted())
        assertTrue(FCPermissionsFunctions(activity).isReadStoragePermissionGranted())
    }
}
