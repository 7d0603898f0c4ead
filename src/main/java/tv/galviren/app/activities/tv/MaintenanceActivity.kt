/*
 * Landscape full-screen activity that builds a text block from the launching intent's message and
 * expire extras, strips its indentation and shows it next to support contact details read from
 * shared preferences. assembleMessage returns an indented block, and onCreate then removes the
 * common indent and the blank edge lines. onWindowFocusChanged reapplies the full-screen mode, and
 * MaintenanceRetryClick handles the button.
 */
package tv.galviren.app.activities.tv

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import app.dialog.BaseActivity
import app.ui.listeners.MaintenanceRetryClick

import com.tv.galviren.tvapp.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MaintenanceActivity : BaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE)


        val extras = intent.extras

        // Orientation and the no-title feature are requested before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_maintenance)
        setupWindow()

        val checkButton = findViewById<Button>(R.id.btn_check_mt)!!
        val supportText = findViewById<TextView>(R.id.txt_support_mt)!!
        val messageText = findViewById<TextView>(R.id.txt_message_mt)!!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = this.window.attributes
            // Short-edges cutout mode lets the layout extend into a display cutout on the short
            // edges, and the mode exists only from Android P.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window.attributes = params
        }

        // The launching intent must carry extras, since the !! throws otherwise.
        var finalText: String = assembleMessage(extras!!.getString("message"), extras.getString("expire"))

        // Strip the common indent and the blank first/last lines of the message
        val lines = finalText.lines()

        // The indent is the smallest count of leading whitespace over the non-blank lines, or 0
        // when every line is blank.
        val indent = lines
            .filterNot { it.isBlank() }
            .minOfOrNull { line -> line.indexOfFirst { !(it.isWhitespace()) }.takeIf { it != -1 } ?: line.length }
            ?: 0

        val firstLine = 0
        val lastLine = lines.size - 1

        // Example: "\n    Servers down.\n    \n    <finish><date>\n    " splits into five lines
        // with indent 4. The blank first and last lines are dropped, and the other three each lose
        // four characters, giving "Servers down.", "" and "<finish><date>".
        val trimmedIndentLines =
            lines.mapIndexed { index, line ->
                if ((index == firstLine || index == lastLine) && line.isBlank()) null
                else line.drop(indent)
            }.filterNotNull()

        // Lines are joined with \n and get no trailing newline.
        val result =
            buildString() {
                trimmedIndentLines.forEachIndexed { index, line ->
                    if (index > 0) append("\n")
                    append(line)
                }
            }

        messageText.text = result
        supportText.text = prefs.getString("support_email", null) + ", " + prefs.getString("support_phone", null)
        checkButton.setOnClickListener(MaintenanceRetryClick(this))
    }

    private fun assembleMessage(message: String?, expire: String?): String {

        var finalText = "\n    " +
                message + ".\n    \n    " +
                getString(R.string.maint_finish)

        // Timestamps in yyyy-MM-dd HH:mm:ss are reformatted to MMM dd, HH:mm in the default
        // locale. If parsing fails, the raw expire text is shown instead.
        val serverFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val displayFormat = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())
        var date : String = ""
        try {
            date = displayFormat.format(serverFormat.parse(expire))
        } catch (e: ParseException) {
            e.printStackTrace()
            date = expire.toString()
        }

        return finalText + date + "\n    "
    }

    /**
     * The full-screen layout is applied again each time the window regains focus, not only once in
     * onCreate.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.window.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }
}
