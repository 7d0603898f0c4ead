/*
 * Downloads an update APK with the system DownloadManager into the app's external Downloads
 * folder, and hands completion to a DownloadCompleteReceiver that opens the installer.
 * startDownload removes any earlier copy and registers the receiver on the activity before it
 * enqueues the request.
 */
package app.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast

import androidx.core.net.toUri

import app.dialog.BaseActivity

import com.tv.galviren.tvapp.R

import java.io.File

class ApkUpdater(val activity: BaseActivity, val updateUrl: String?) {

    /**
     * Set to true by DownloadCompleteReceiver when a completion broadcast arrives, and false until
     * then.
     */
    @JvmField
    var completed = false

    fun startDownload() {
        val destination: String = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"
        val fileName = "GalvirenTVUpdate.apk"
        val uri: Uri = Uri.parse("file://$destination$fileName")

        val file = File("$destination$fileName")
        // The receiver later opens the file by this fixed path, so an earlier copy is removed
        // first.
        if (file.exists()) file.delete()

        val downloadManager : DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // updateUrl must be non-null at this point, because the !! throws otherwise.
        val updateUri: Uri = updateUrl!!.toUri()
        val request: DownloadManager.Request = DownloadManager.Request(updateUri)
        request.setMimeType("application/vnd.android.package-archive")
        request.setTitle(activity.getString(R.string.app_name))
        request.setDescription(activity.getString(R.string.app_settings_update_notification))
        request.setDestinationUri(uri)
        val onComplete : BroadcastReceiver = DownloadCompleteReceiver(this, destination + fileName, uri)
        activity.registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))


        downloadManager.enqueue(request)
        Toast.makeText(activity, activity.getString(R.string.app_settings_update_notification), Toast.LENGTH_LONG).show()
    }

}
