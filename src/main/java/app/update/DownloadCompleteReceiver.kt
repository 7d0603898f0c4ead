/*
 * Handles a download-complete broadcast by marking the owning ApkUpdater as completed and opening
 * the system package installer on the downloaded APK. It then unregisters itself, so each
 * registration handles one broadcast. The API-level branch decides how the file is handed to the
 * installer.
 */
package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

class DownloadCompleteReceiver(
    val updater: ApkUpdater,
    val filePath: String,
    val apkUri: Uri
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        updater.completed = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkFile = File(filePath)
            val contentUri = FileProvider.getUriForFile(context, "com.tv.galviren.tvapp.provider", apkFile)
            val install = Intent(Intent.ACTION_VIEW)
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            install.data = contentUri
            context.startActivity(install)
            context.unregisterReceiver(this)
        } else {
            // Below N, the plain file URI built by ApkUpdater is passed directly along with the
            // APK MIME type.
            val promptInstall = Intent(Intent.ACTION_VIEW)
                .setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
            promptInstall.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(promptInstall)
            context.unregisterReceiver(this)
        }
    }
}
