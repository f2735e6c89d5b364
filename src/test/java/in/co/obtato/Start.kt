package `in`.co.obtato

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import `in`.co.obtato.application.R
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import standin.StandInServers

/**
 * The start harness (README): launches the app as the launcher does, with the stand-in servers
 * running, prints what the screen shows and saves a picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {
    @Test
    fun start() {
        // Started before launch() so that whatever the app fetches on its first screen finds the
        // servers already running.
        StandInServers.start()
        launch()
        waitForScreen("PipingChooseCalculatorFragment")
        // Waits for the article title as well as the screen, so the printout and the picture show
        // it loaded.
        waitFor("article of the day") { view<View>(R.id.article_title).visibility == View.VISIBLE }
        println("Toolbar: " + activity.toolbar.title)
        println("Screen: " + texts(view(R.id.container)).filter { it.isNotBlank() }.joinToString(" | "))
        println("Drawer rows: " + drawerTitles().joinToString(" | "))
        val root = activity.window.decorView
        // Sized from the laid-out decor view. NATIVE graphics mode is what makes draw() produce
        // real pixels here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }
}
