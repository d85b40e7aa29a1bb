package ru.midavel

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.midavel.notifications.fcm.AppFirebaseMessagingService
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/** The device's parts that the app hands work to, as the tests and the console (StartApp) drive them. */
object Device {
    private var startId = 0

    /** Firebase hands the app's messaging service a new push token. */
    fun pushToken(token: String) = deliver(Intent().putExtra(FirebaseMessagingService.EXTRA_TOKEN, token))

    /** Firebase hands the app's messaging service a message with [body] (null: a data-only message). */
    fun push(body: String?) = deliver(Intent().apply { if (body != null) putExtra(RemoteMessage.EXTRA_BODY, body) })

    private fun deliver(intent: Intent) {
        Robolectric.buildService(AppFirebaseMessagingService::class.java, intent).create().startCommand(0, ++startId)
    }

    /**
     * Installs the device's camera, document picker and browser (it takes http and https links), which the app
     * offers only when they are there.
     */
    fun installPickers(activity: Activity) {
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.documentsui"; name = "Picker" } })
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Sets up the device's graphics before any app runs, on the main thread: Robolectric's native runtime fills its
     * JNI constants (libnativehelper's JniConstants) once, on their first use, with the JNIEnv of whichever thread
     * asked last, so two app threads that read their first pictures at once could abort the JVM ("JniConstants: Class
     * not found: java/nio/FloatBuffer"). Decoding a small picture from its file descriptor makes that first use here.
     */
    fun startGraphics() {
        val file = picture(android.graphics.Color.GRAY)
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
        file.delete()
    }

    /**
     * Answers the picker that the app started last (gallery, camera, document) with [file]: a camera
     * writes the picture where the app asked, the others hand back the file shared from its own
     * place. The picker's intent.
     */
    fun pick(activity: Activity, file: File): Intent {
        val request = shadowOf(activity).nextStartedActivityForResult ?: throw IllegalStateException("no picker is open")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        if (output != null) {
            activity.contentResolver.openOutputStream(output)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        } else {
            val shared = File(activity.cacheDir, "picked/" + file.name).apply { parentFile!!.mkdirs() }
            if (shared != file) file.copyTo(shared, overwrite = true)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().setData(FileProvider.getUriForFile(activity, "ru.midavel.fileprovider", shared)))
        }
        return request.intent
    }

    /** A small one-colour JPEG in a temp file, as a camera or a gallery holds it. */
    fun picture(color: Int): File {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val file = File.createTempFile("photo", ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}

/** The device's media store: the pictures put in it (the newest first), which the app's image pickers list and read. */
class Gallery : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
        val cursor = MatrixCursor(columns)
        val asked = uri.lastPathSegment?.toLongOrNull()
        for (id in pictures.size.toLong() downTo 1) {
            if (asked != null && asked != id) continue
            val file = pictures[id.toInt() - 1]
            cursor.addRow(columns.map {
                when (it) {
                    MediaStore.Images.Media._ID -> id
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_ADDED -> file.lastModified() / 1000
                    MediaStore.Images.Media.ORIENTATION -> 0
                    MediaStore.Images.Media.MIME_TYPE -> type(file)
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(pictures[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = uri.lastPathSegment?.toIntOrNull()?.let { type(pictures[it - 1]) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** The pictures, picture N at index N - 1. */
        val pictures = mutableListOf<File>()

        /** Makes the media store of a new device, holding [files]. */
        fun install(vararg files: File) {
            pictures.clear()
            pictures += files
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        }

        private fun type(file: File) = if (file.name.endsWith(".png", true)) "image/png" else "image/jpeg"
    }
}

/** The device's geocoder, knowing the places a test or the console names (there is no geocoding service here). */
@Implements(Geocoder::class)
class KnownPlaces {
    @Implementation
    protected fun getFromLocationName(name: String, max: Int): List<Address> =
        places[name]?.let { (lat, lng) ->
            listOf(Address(Locale.getDefault()).apply { latitude = lat; longitude = lng; setAddressLine(0, name) })
        } ?: emptyList()

    companion object {
        val places = mutableMapOf<String, Pair<Double, Double>>()
    }
}
