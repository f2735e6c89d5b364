/*
 * Turns views into bitmaps, saves them, and opens the system share chooser with the image and a
 * promotional message. It also loads images from assets and offers static helpers that
 * Base64-encode or rescale a bitmap. Screenshots of a view go through screenShot and then
 * saveBitmap, which writes a JPEG to the external storage root only when write permission is
 * granted, and are shared under the ".provider" authority. WebView captures are written as PNG
 * into the cache "images" directory and shared under a fixed ".fileprovider" authority. Each path
 * reuses one file name, so every new capture overwrites the previous one.
 */
package `in`.co.obtato.feelcom.support.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.FileProvider
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.permissions.FCPermissionsFunctions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import android.content.Intent
import kotlin.math.min

class FCImageFunctions(private val activity: MainActivity) {


    /**
     * Returns the written file, or null when the permission is missing or writing failed.
     */
    private fun saveBitmap(bm: Bitmap, fileName: String): File? {
        // f stays null when permission is missing, so the share methods silently do nothing.
        var f: File? = null
        if (FCPermissionsFunctions(activity).isWriteStoragePermissionGranted()) {
            f = File(Environment.getExternalStorageDirectory().toString() + "/" + fileName)

            try {
                val out = FileOutputStream(f)
                // JPEG at quality 100 keeps the most detail but drops any transparency.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out)

                out.flush()
                out.close()

            } catch (e: FileNotFoundException) {
                Log.e("GREC", e.message, e)
                // Returning null tells callers that no file can be shared.
                f = null
            } catch (e: IOException) {
                Log.e("GREC", e.message, e)
                f = null
            }

        }
        return f
    }

    fun loadAssetImage(imageView: ImageView, assetImagePath: String) {
        try {
            val stream = activity.assets.open(assetImagePath)
            // createFromStream returns null for data it cannot decode, and that clears the image.
            val drawable = Drawable.createFromStream(stream, null)
            imageView.setImageDrawable(drawable)
            stream.close()
        } catch (e: IOException) {
            // The error is only logged at debug level, and the ImageView keeps whatever it showed
            // before.
            e.message?.let { Log.d("ASSET LOAD ERROR : ", it) }
        }

    }

    private fun screenShot(view: View): Bitmap {
        // createBitmap throws if the view's width or height is 0, for example before the view has
        // been laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Draws the view's current content into the off-screen bitmap at the view's own size.
        view.draw(canvas)
        return bitmap
    }

    /**
     * Kotlin picks this overload for ImageView arguments; its body matches the View overload.
     */
    fun shareScreenShot(view: ImageView) {
        val msg = "Hey, Check this out in " + activity.getString(R.string.app_name) + " App https://play.google.com/store/apps/details?id=" + FreePaid.packageName
        val imagePath = saveBitmap(screenShot(view), "screenshot_image.jpg")
        if (imagePath != null) {
            Log.i("chase", "filepath: " + imagePath.absolutePath)
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under that provider's configured paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", File(imagePath.absolutePath))

            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, msg)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivity(Intent.createChooser(intent, "Share This Info/Tool"))

        }
    }

    fun shareScreenShot(view: View?) {
        val msg = "Hey, Check this out in " + activity.getString(R.string.app_name) + " App https://play.google.com/store/apps/details?id=" + FreePaid.packageName
        // view!! throws a NullPointerException when null is passed.
        val imagePath = saveBitmap(screenShot(view!!), "screenshot_image.jpg")
        if (imagePath != null) {
            Log.i("chase", "filepath: " + imagePath.absolutePath)
            val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", File(imagePath.absolutePath))

            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, msg)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivity(Intent.createChooser(intent, "Share This Info/Tool"))

        }
    }

    fun shareWebViewScreenShot(webView: WebView) {
        // capturePicture records the whole page content, not just the visible part, so the bitmap
        // can be much taller than the screen.
        val picture = webView.capturePicture()
        // This happens outside the try, so a picture with zero width or height throws to the
        // caller.
        val b = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)

        picture.draw(c)
        try {
            val dir = File(activity.cacheDir, "images")
            // mkdirs leaves an existing directory as it is, so repeated shares reuse it.
            dir.mkdirs()
            val fos = FileOutputStream(dir.toString() + "/image.png")
            b.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Returning here means no share is offered when the PNG could not be written.
            return
        }

        // The URI is built only once the write above has succeeded.
        val dir = File(activity.cacheDir, "images")
        val fileUrl = File(dir, "image.png")
        val contentUri = FileProvider.getUriForFile(
                activity, "in.co.obtato.application" + ".fileprovider", fileUrl)
        if (contentUri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
            // The MIME type comes from the provider and is based on the ".png" file name.
            shareIntent.setDataAndType(contentUri, activity.contentResolver.getType(contentUri))
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
        }
    }

    companion object {
        /**
         * Base64.DEFAULT inserts line breaks into the output, so callers that need a single line
         * must strip them.
         */
        fun getStringImage(bmp: Bitmap): String {
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val imageBytes = baos.toByteArray()
            return Base64.encodeToString(imageBytes, Base64.DEFAULT)
        }

        fun resizeBitmap(realImage: Bitmap, maxImageSize: Float,
                         filter: Boolean): Bitmap {
            // The smaller ratio makes the longer side equal maxImageSize and keeps the aspect
            // ratio. For example, 2000x1000 with a maximum of 500 gives ratio 0.25 and a result of
            // 500x250. A 100x50 image gives ratio 5 and is enlarged to 500x250.
            val ratio = min(maxImageSize / realImage.width,
                    maxImageSize / realImage.height)
            // Math.round on a Float returns an Int, which is the type createScaledBitmap needs.
            val width = Math.round(realImage.width * ratio)
            val height = Math.round(ratio * realImage.height)
            return Bitmap.createScaledBitmap(realImage, width,
                    height, filter)
        }
    }


}
