/*
 * Home screen of a landscape, fullscreen app. onCreate inflates the layout and rejects it if a
 * required view is absent. It then sizes the logo, footer and four category buttons from screen
 * height and device kind, attaches a click and focus listener to each button, and copies the
 * profile, parental-lock state and parental password from shared preferences into static Config
 * fields. onResume turns the stored video-resize name into a player resize constant in Config,
 * shows the three category buttons again and resets the pending-restart preference. The public
 * fields are handed to the listeners through this activity.
 */
package tv.galviren.app.activities.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.galviren.tvapp.R;

import app.dialog.BaseActivity;
import app.core.main.binding.HomeViews;
import app.database.ProfileStore;
import app.ui.listeners.ClearHomeFlagRunnable;
import app.ui.listeners.HomeCardFocusListener;
import app.ui.listeners.HomeFocusImageChanger;
import app.ui.listeners.HomeFocusImageListener;
import app.ui.listeners.HomeFocusListener;
import app.ui.listeners.HomeSeriesClick;
import app.ui.listeners.HomeSettingsClickListener;
import app.ui.listeners.HomeTvClickListener;
import app.ui.listeners.HomeVodClickListener;
import app.update.ScreenMetrics;
import app.update.StorageUtil;

import tv.galviren.app.misc.ImageTextView;
import tv.galviren.app.util.Config;

public class HomeActivity extends BaseActivity {
    /**
     * Set by the first back press; while it stays true, the next back press closes every activity
     * in the task.
     */
    public boolean exitPending = false;

    public FirebaseAnalytics analytics;

    public SharedPreferences prefs;
    public HomeViews views;
    public String[] tips;
    public int screenHeight;
    /**
     * Divides each button's padding: 2 on ordinary devices, 1 on TV devices, so TV buttons get
     * twice the padding for the same dp value.
     */
    public int scaleDivisor = 2;

    @Override
    public void onBackPressed() {
        if (this.exitPending) {
            finishAffinity();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, R.string.press_back_twice_to_exit, Toast.LENGTH_SHORT).show();
        // Posts ClearHomeFlagRunnable with this activity to run 2000 ms later on the main thread;
        // this method only sets the flag, so a second press before that flag changes exits.
        new Handler().postDelayed(new ClearHomeFlagRunnable(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must be called before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        ImageButton moviesButton = view.findViewById(R.id.btn_movies_ct);
        ImageButton seriesButton = view.findViewById(R.id.btn_series_ct);
        ImageButton settingsButton = view.findViewById(R.id.btn_settings_ct);
        ImageButton tvButton = view.findViewById(R.id.btn_tv_ct);
        ImageView logoImage = view.findViewById(R.id.img_logo);
        FrameLayout footerLayout = view.findViewById(R.id.layout_footer);
        ImageTextView tipsView = view.findViewById(R.id.txt_home_tips);
        // Report the first view missing from the layout
        int missingId = 0;
        // Checks views in a fixed order and keeps only the first missing one, e.g. if both the
        // movies and tv buttons are null the error names btn_movies_ct.
        if (moviesButton == null) {
            missingId = R.id.btn_movies_ct;
        } else if (seriesButton == null) {
            missingId = R.id.btn_series_ct;
        } else if (settingsButton == null) {
            missingId = R.id.btn_settings_ct;
        } else if (tvButton == null) {
            missingId = R.id.btn_tv_ct;
        } else if (logoImage == null) {
            missingId = R.id.img_logo;
        } else if (footerLayout == null) {
            missingId = R.id.layout_footer;
        } else if (tipsView == null) {
            missingId = R.id.txt_home_tips;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // The inflated root must be a FrameLayout, otherwise this cast throws ClassCastException.
        FrameLayout rootLayout = (FrameLayout) view;
        views = new HomeViews(rootLayout, moviesButton, seriesButton, settingsButton, tvButton, logoImage, footerLayout,
                tipsView);
        setContentView(rootLayout);
        setupWindow();

        // Only on API 28 and later: lets content extend into the display cutout on short edges and
        // makes the status bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(lp);
        }
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        this.prefs = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);

        // A saved profile replaces Config.defaultProfile; without one the existing default is
        // kept, and either way that value is passed to ProfileStore.
        if (this.prefs.contains("xciptv_profile")) {
            Config.defaultProfile = this.prefs.getString("xciptv_profile", null);
        }
        new ProfileStore(getApplicationContext()).setProfile(Config.defaultProfile);
        // The three category buttons start hidden and only become visible in onResume; the
        // settings button is never hidden here.
        views.tvButton.setVisibility(View.GONE);
        views.moviesButton.setVisibility(View.GONE);
        views.seriesButton.setVisibility(View.GONE);

        if (Config.isTvDevice)
            scaleDivisor = 1;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(new DisplayMetrics());
        ScreenMetrics screenMetrics = new ScreenMetrics(this);
        Drawable tvIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_tv);
        Drawable tvHoverIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_tv_hover);
        Drawable vodIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_vod);
        Drawable vodHoverIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_vod_hover);
        Drawable seriesIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_series);
        Drawable seriesHoverIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_series_hover);
        Drawable settingsIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_settings);
        Drawable settingsHoverIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.cat_settings_hover);
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) views.logoImage.getLayoutParams();
        // TV devices get a logo 1.5 times larger, i.e. 60 dp by 94.5 dp with a 100 dp top margin,
        // versus 40 dp by 63 dp with 75 dp elsewhere.
        if (Config.isTvDevice) {
            logoParams.topMargin = screenMetrics.dpToPx(100.0f);
            logoParams.height = screenMetrics.dpToPx((float) (40 * 1.5));
            logoParams.width = screenMetrics.dpToPx((float) (63 * 1.5));
        } else {
            logoParams.topMargin = screenMetrics.dpToPx(75.0f);
            logoParams.height = screenMetrics.dpToPx(40);
            logoParams.width = screenMetrics.dpToPx(63);
        }
        views.logoImage.setLayoutParams(logoParams);
        FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) views.footerLayout.getLayoutParams();
        if (Config.isTvDevice) {
            footerParams.height = screenMetrics.dpToPx(180);
        } else {
            footerParams.height = screenMetrics.dpToPx(140);
        }
        views.footerLayout.setLayoutParams(footerParams);
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) views.tvButton.getLayoutParams();
        // Category buttons are square with a side derived from screen height, e.g. a 1080 px tall
        // screen gives 1080/2.25 = 480 px on TV and 1080/2.5 = 432 px otherwise.
        int padding = screenMetrics.dpToPx(40) / scaleDivisor;
        tvParams.height = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        tvParams.width = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        views.tvButton.setLayoutParams(tvParams);
        views.tvButton.setPadding(padding, padding, padding, padding);
        views.tvButton.setImageDrawable(tvIcon);
        LinearLayout.LayoutParams moviesParams = (LinearLayout.LayoutParams) views.moviesButton.getLayoutParams();
        padding = screenMetrics.dpToPx(37) / scaleDivisor;
        moviesParams.height = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        moviesParams.width = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        views.moviesButton.setLayoutParams(moviesParams);
        views.moviesButton.setPadding(padding, padding, padding, padding);
        views.moviesButton.setImageDrawable(vodIcon);
        LinearLayout.LayoutParams seriesParams = (LinearLayout.LayoutParams) views.seriesButton.getLayoutParams();
        padding = screenMetrics.dpToPx(30) / scaleDivisor;
        seriesParams.height = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        seriesParams.width = (int) (((double) screenHeight) / (Config.isTvDevice ? 2.25d : 2.5d));
        views.seriesButton.setLayoutParams(seriesParams);
        views.seriesButton.setPadding(padding, padding, padding, padding);
        views.seriesButton.setImageDrawable(seriesIcon);

        LinearLayout.LayoutParams settingsParams = (LinearLayout.LayoutParams) views.settingsButton.getLayoutParams();
        // The settings button side is 40 percent of a category button's side, truncated, then
        // scaled by 1.25 off TV. For a 1080 px screen that is (int)(432*0.4)=172, then 215 on a
        // phone, and (int)(480*0.4)=192 on a TV.
        int settingsBaseSide = ((int)((screenHeight/(Config.isTvDevice ? 2.25d : 2.5d))*0.4));
        double settingsScale = Config.isTvDevice ? 1 : 1.25d;
        padding = screenMetrics.dpToPx(7.5f) / scaleDivisor;
        settingsParams.height = (int) (settingsBaseSide*settingsScale);
        settingsParams.width = (int) (((int)((screenHeight/(Config.isTvDevice ? 2.25d : 2.5d))*0.4))*settingsScale);
        views.settingsButton.setLayoutParams(settingsParams);
        views.settingsButton.setPadding(padding, padding, padding, padding);
        views.settingsButton.setImageDrawable(settingsIcon);

        // Each button gets its own click listener plus a focus listener holding the hover and
        // normal drawables of that button, with the normal one already set as its image above.
        views.tvButton.setOnClickListener(new HomeTvClickListener(this));
        views.tvButton.setOnFocusChangeListener(new HomeFocusListener(this, screenMetrics, tvHoverIcon, tvIcon));
        views.moviesButton.setOnClickListener(new HomeVodClickListener(this));
        views.moviesButton.setOnFocusChangeListener(new HomeFocusImageListener(this, screenMetrics, vodHoverIcon, vodIcon));
        views.seriesButton.setOnClickListener(new HomeSeriesClick(this));
        views.seriesButton.setOnFocusChangeListener(new HomeCardFocusListener(this, screenMetrics, seriesHoverIcon, seriesIcon));
        views.settingsButton.setOnClickListener(new HomeSettingsClickListener(this));
        views.settingsButton.setOnFocusChangeListener(new HomeFocusImageChanger(this, screenMetrics, settingsHoverIcon, settingsIcon));
        // On first run the lock preference is seeded with "no" so the read below finds a stored
        // value.
        if (!this.prefs.contains("pc_lock")) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("pc_lock", "no");
            editor.apply();
            editor.commit();
            Config.lockState = "unlokced";
            StorageUtil.appendLog("Parental Control Unlocked");
        }
        // Only the exact value "no" means unlocked; any other stored string sets the locked state.
        if (this.prefs.getString("pc_lock", null).equals("no")) {
            Config.lockState = "unlokced";
            StorageUtil.appendLog("Parental Control Unlocked");
        } else {
            Config.lockState = "locked";
            StorageUtil.appendLog("Parental Control Locked");
        }
        // The password is copied to Config only when stored; otherwise Config.parentalPassword
        // keeps whatever value it already had.
        if (this.prefs.contains("parental_contorl")) {
            Config.parentalPassword = this.prefs.getString("parental_contorl", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        int playerResizeMode;
        super.onResume();
        // Tip strings are rebuilt on every resume, so they follow the current resources.
        tips = new String[]{getString(R.string.home_tip1), getString(R.string.home_tip2), getString(R.string.home_tip3)};
        // Without a stored preference the name "AR_ASPECT_FILL_PARENT" is used, which matches no
        // case below, so modeIndex stays -1 and the player mode falls back to RESIZE_MODE_FILL.
        String resizeMode = this.prefs.contains("video_resize") ? this.prefs.getString("video_resize", null) : "AR_ASPECT_FILL_PARENT";
        int modeIndex = -1;
        // First maps the stored name to an index, then the index to a player constant. For example
        // "RESIZE_MODE_FIXED_HEIGHT" gives index 2 and then RESIZE_MODE_ZOOM.
        switch (resizeMode) {
            case "RESIZE_MODE_FIXED_HEIGHT":
                modeIndex = 2;
                break;
            case "RESIZE_MODE_FIXED_WIDTH":
                modeIndex = 1;
                break;
            case "RESIZE_MODE_FILL":
                modeIndex = 3;
                break;
            case "RESIZE_MODE_FIT":
                modeIndex = 0;
                break;
            default:
                break;
        }
        switch (modeIndex) {
            case 0:
                playerResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            case 1:
                playerResizeMode = 5;
                break;
            case 2:
                playerResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                break;
            case 3:
                playerResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            default:
                playerResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
        }
        // Stored in the static Config field rather than applied here, so it takes effect wherever
        // Config.resizeMode is read later.
        Config.resizeMode = playerResizeMode;
        views.tvButton.setVisibility(View.VISIBLE);
        views.moviesButton.setVisibility(View.VISIBLE);
        views.seriesButton.setVisibility(View.VISIBLE);
        String updateUserInfo = prefs.getString("updateuserinfo_enabled", null);
        SharedPreferences.Editor editor = prefs.edit();
        // Resets the pending-restart flag each time the home screen resumes.
        editor.putBoolean("has_pending_restart", false);
        editor.apply();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when the window gains focus; losing focus leaves the current system UI flags
        // unchanged.
        if (hasFocus) {
            // Immersive sticky fullscreen: hide status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

}
