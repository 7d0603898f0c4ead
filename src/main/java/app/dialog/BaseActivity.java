package app.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.galviren.tvapp.R;

/**
 * The screens' base: full-screen window setup, short messages and leaving the app.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isLoginScreen = false;
    public boolean fullScreen = false;

    public int backgroundDrawableId = R.drawable.app_background;

    public final ExitHandler exitHandler = new ExitHandler();

    /**
     * Called right after setContentView: hides the system bars, and the status bar as a window
     * flag too when fullScreen is set.
     */
    public void setupWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public class ExitHandler {
        public void exitApp() {
            finishAffinity();
        }
    }
}
