/*
 * Runs the launch sequence of the app: it shows a video or a fading image splash, then chains
 * three background checks, a license check, a maintenance check and an account check. The first is
 * started from loadSavedSettings, and each later one from the previous task's onPostExecute.
 * Results pass between the tasks through this activity's public fields and the shared preferences
 * file, so each task reads what the one before it stored. Exits from the task chain go through
 * proceedToNext, which waits for the splash to end and, when Config.latestVersion exceeds a fixed
 * value, shows an update dialog instead of the requested screen. The static updater downloads the
 * update, and onPostResume installs it once the download has completed.
 */
package tv.galviren.app.activities.tv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tv.galviren.tvapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import app.ui.listeners.CompletionDialogListener;
import app.ui.listeners.ExitDialogClickListener;
import app.ui.listeners.LaunchIntentOnCompletionListener;
import app.ui.listeners.LoginInfoFetcher;
import app.ui.listeners.SplashDialogClickListener;
import app.ui.listeners.SplashEndListener;

import app.database.ProfileStore;
import app.database.StreamDatabaseHelper;
import app.databinding.SplashBinding;
import app.dialog.BaseActivity;
import common.android.core.api.ApiClient;
import app.update.ApkUpdater;
import app.update.ScreenMetrics;
import app.update.StorageUtil;
import app.update.model.Profile;
import common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Holds the state of the whole launch chain in public fields; the inner tasks are non-static inner
 * classes, so they write straight into these fields and read prefs and profile.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Static so the download started by requestStoragePermission can be checked for completion in
     * onPostResume; it is replaced on each onCreate.
     */
    public static ApkUpdater updater;
    public String serverUrl;
    public String username;
    public String password;
    /**
     * Only when this is 1 does AccountCheckTask.onPreExecute fill serverUrl, username and password
     * from the decrypted saved profile.
     */
    public int mode = 1;
    public String authResult;
    /**
     * "0" means the last license check succeeded and "1" that it failed;
     * LicenseCheckTask.onPostExecute branches on it and resets it to "0" before each retry.
     */
    public String licenseError = "0";
    public JSONObject apiResponse;
    public JSONObject appInfo;
    public SharedPreferences prefs;
    public ScreenMetrics screenMetrics;
    public SplashBinding binding;
    public String accountMessage;
    public String accountStatus;
    public String expDate;
    public String isTrial;
    public String activeConnections;
    public String createdAt;
    public String maxConnections;
    public String httpsPort;
    public String serverProtocol;
    public String timezone;
    /**
     * Must be "1", together with accountStatus "ACTIVE", before the app settings from the license
     * server are stored.
     */
    public String licenseSuccess;
    /**
     * Holds the maintenance response's success field, or "0" when the request or parse failed; "0"
     * lets launch continue, anything else opens the maintenance screen.
     */
    public String maintenanceSuccess;
    public JSONObject maintenanceResponse;
    public String maintenanceMessage;
    public String maintenanceExpire;
    /**
     * Loaded in loadSavedSettings only when the stored profile name has a matching entry in
     * profileStore; otherwise it stays null.
     */
    public Profile profile;

    /**
     * Chooses between the video splash and the image that fades in over fadeInDuration and out
     * over fadeOutDuration milliseconds.
     */
    public boolean useVideoSplash = true;
    public long fadeInDuration = 1750L;
    public long fadeOutDuration = 1750L;
    public ProfileStore profileStore;
    /**
     * Counts license check attempts, starting at 1 for the first request; each failure raises it
     * and selects the next server to try.
     */
    public int attempts = 1;

    /**
     * Set once an update download has been started; onPostResume launches the installer only while
     * this is true and the updater reports completion.
     */
    public boolean installPending = false;
    /**
     * Read from preferences in onCreate; when true the splash skips all checks and reopens the
     * screen saved before a restart.
     */
    public boolean hasPendingRestart = false;

    /**
     * Removes the two stored update times, deletes the app's files directory recursively and moves
     * to the login screen. An IOException from the delete is ignored, so the move to login still
     * happens; used when the account check fails or the account is not active.
     */
    public static void resetAndLogin(SplashActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE).edit();
        editor.remove("last_content_update");
        editor.remove("epg_dl_time");
        editor.apply();
        File file = new File("/data/data/com.tv.galviren.tvapp/files");
        try {
            Config.deleteRecursively(file);
        } catch (IOException e) {
        }
        activity.proceedToNext(new Intent(activity, LoginActivity.class));
    }


    /**
     * Used by the tasks to leave the splash; it goes through proceedToNext, so a pending update
     * dialog can take the place of the requested screen.
     */
    public static void openActivity(SplashActivity activity, Class klass) {
        activity.proceedToNext(new Intent(activity, klass));
    }

    /**
     * On Android 6.0 and later without write permission, this only asks for it with request code
     * 1234 and returns, and the download then starts from onRequestPermissionsResult. With the
     * permission granted, or on older versions, it starts the download at once and marks the
     * install as pending.
     */
    public final void requestStoragePermission(BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1234);
                return;
            }
            updater.startDownload();
            this.installPending = true;
        } else {
            updater.startDownload();
            this.installPending = true;
        }
    }


    /**
     * Restores the saved profile, parental password and sleep mode into Config and starts the
     * license check that begins the task chain. A missing parental setting falls back to "0000"; a
     * missing sleep mode leaves Config.sleepMode unchanged.
     */
    public final void loadSavedSettings() {
        if (prefs.contains("xciptv_profile")) {
            Config.defaultProfile = prefs.getString("xciptv_profile", null);
            // Both the name and the stored profile must exist; a name with no matching entry
            // leaves profile as it was.
            if (profileStore.hasProfile(Config.defaultProfile)) {
                profile = profileStore.getProfile(Config.defaultProfile);
            }
        }
        if (prefs.contains("parental_contorl")) {
            Config.parentalPassword = prefs.getString("parental_contorl", null);
        } else {
            Config.parentalPassword = "0000";
        }
        // Runs asynchronously, so the sleep mode below is read before the license result arrives.
        new LicenseCheckTask().execute(new Void[0]);
        if (prefs.contains("sleep_mode")) {
            Config.sleepMode = prefs.getString("sleep_mode", "off");
        }
    }

    /**
     * Leaves the splash for the given screen once the splash is done. With video, that is when
     * playback completes, or at once if it is no longer playing; with the image, it is after the
     * fade-out. When Config.latestVersion is above 20127, the intent is not used and a
     * non-cancelable update dialog is shown at that moment instead.
     */
    public final void proceedToNext(Intent intent) {
        if (Config.latestVersion > 20127) {
            View view = getLayoutInflater().inflate(R.layout.generic_alert, null, false);
            // id tracks the last view looked up, so if any lookup returns null the exception below
            // names that view; for example, a layout without dialog_ok throws naming dialog_ok.
            int id = R.id.buttonContainer;
            LinearLayout buttonContainer = view.findViewById(R.id.buttonContainer);
            if (buttonContainer != null) {
                id = R.id.dialog_body;
                LinearLayout dialogBody = view.findViewById(R.id.dialog_body);
                if (dialogBody != null) {
                    id = R.id.dialog_ok;
                    Button okButton = view.findViewById(R.id.dialog_ok);
                    if (okButton != null) {
                        id = R.id.dialog_title;
                        TextView title = view.findViewById(R.id.dialog_title);
                        if (title != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            final AlertDialog dialog = new AlertDialog.Builder(this).create();
                            // A fully transparent window background, so only the inflated layout
                            // itself is visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                            dialog.setView(constraintLayout);
                            // Padding of 30 dp by 15 dp and a body width of 375 dp, converted to
                            // pixels for this screen by screenMetrics.
                            int horizontalPadding = this.screenMetrics.dpToPx(30.0f);
                            int verticalPadding = this.screenMetrics.dpToPx(15.0f);
                            dialogBody.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                            title.setGravity(Gravity.START);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dialogBody.getLayoutParams();
                            params.width = this.screenMetrics.dpToPx(375.0f);
                            dialogBody.setLayoutParams(params);
                            // The two-argument Html.fromHtml exists only from Android 7.0; older
                            // versions use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                title.setText(Html.fromHtml(getString(R.string.update_dialog_text), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                title.setText(Html.fromHtml(getString(R.string.update_dialog_text)));
                            }
                            // Back and outside taps cannot dismiss the dialog, so the OK button's
                            // listener, built with this activity and the dialog, is the only way
                            // out of it.
                            dialog.setCancelable(false);
                            buttonContainer.setGravity(Gravity.END);
                            okButton.setText(R.string.update_dialog_button);
                            okButton.setOnClickListener(new SplashDialogClickListener(this, dialog));

                            // The dialog waits for the splash: the completion listener is given
                            // the dialog for the end of playback, and if the video is not playing
                            // it is shown now. In image mode it is shown when the fade-out ends
                            // and the image is gone.
                            if (useVideoSplash) {
                                binding.videoView.setOnCompletionListener(new CompletionDialogListener(dialog));
                                if (!binding.videoView.isPlaying()) {
                                    dialog.show();
                                }
                            } else {
                                binding.imageView.animate()
                                        .alpha(0f)
                                        .setDuration(fadeOutDuration)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                binding.imageView.setVisibility(View.GONE);
                                                dialog.show();
                                            }
                                        });
                            }
                            // Returning here means the throw below is reached only when one of the
                            // lookups failed.
                            return;
                        }
                    }
                }
            }
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Without an update, the next screen follows the splash
        if (useVideoSplash) {
            // If the video is not playing at this point, the next screen is started directly and
            // the splash finishes instead of waiting for the listener.
            binding.videoView.setOnCompletionListener(new LaunchIntentOnCompletionListener(this, intent));
            if (!binding.videoView.isPlaying()) {
                startActivity(intent);
                finish();
            }
        } else {
            // The fade-out ends in SplashEndListener, which is given this activity and the intent
            // to open.
            binding.imageView.animate()
                    .alpha(0f)
                    .setDuration(fadeOutDuration)
                    .setListener(new SplashEndListener(this, intent));
        }
    }

    /**
     * After the debug check, this builds the view binding by hand and sets up the window, updater
     * and preferences. It then routes to a restart target, the normal splash, or a clock warning
     * dialog.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Quit at once when the app is debuggable or a debugger is attached
        int appFlags = getApplicationContext().getApplicationInfo().flags;
        // Either a debuggable build or an attached debugger finishes the activities, removes the
        // task and ends the process with status 1 before any UI is built.
        boolean debuggable = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
        boolean isDebuggerConnected = Debug.isDebuggerConnected();

        if (debuggable || isDebuggerConnected) {
            finishAffinity();
            finishAndRemoveTask();
            System.exit(1);
        }


        // super.onCreate runs only after the check above, so a debug launch never inflates the
        // layout.
        super.onCreate(bundle);

        View root = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // Same lookup pattern as proceedToNext: id names the missing view if the binding cannot be
        // built. The root is passed twice, once as the root and once as the layout.
        int id = R.id.imageView;
        FrameLayout imageView = root.findViewById(R.id.imageView);
        if (imageView != null) {
            RelativeLayout layout = (RelativeLayout) root;
            id = R.id.videoView;
            VideoView videoView = root.findViewById(R.id.videoView);
            if (videoView != null) {
                binding = new SplashBinding(layout, imageView, layout, videoView);
                setContentView(layout);

                // setupWindow comes from BaseActivity and runs after setContentView, once the
                // window has content.
                setupWindow();

                screenMetrics = new ScreenMetrics(this);
                // Creates a new static updater on each launch, pointing it at the fixed download
                // address.
                updater = new ApkUpdater(this, "https://downloads.example/3.apk");


                this.prefs = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
                this.profileStore = new ProfileStore(getApplicationContext());

                // Defaults to false, so a fresh install takes the normal launch path.
                hasPendingRestart = prefs.getBoolean("has_pending_restart", false);


                // A device clock set before this fixed moment is treated as wrong
                if (1620290434548L < System.currentTimeMillis()) {
                    // A restart reopens the saved screen directly and marks the user as logged in,
                    // with no license, maintenance or account check. The saved location picks the
                    // target: for example, "VOD" opens MovieInfoActivity with the stored
                    // app_restart_vod id, or 0 if none was saved.
                    if (hasPendingRestart) {
                        // --- RESTART CHECK ---
                        String pendingLoc = prefs.getString("app_restart_location", "NONE");
                        // Any location other than the three names, including "NONE", reaches
                        // default. That case clears the restart flag and location and starts a new
                        // splash, which then reads false and takes the normal path.
                        switch (pendingLoc) {
                            case "TV": {
                                Intent intent = new Intent(this, ContentActivity.class);
                                Config.isLoggedIn = true;
                                intent.putExtra("com.tv.galviren.tvapp.HasRestart", true);
                                // Category and position default to 0 when they were not saved.
                                intent.putExtra("com.tv.galviren.tvapp.PendingLiveCategory", prefs.getInt("app_restart_category", 0));
                                intent.putExtra("com.tv.galviren.tvapp.PendingLivePosition", prefs.getInt("app_restart_position", 0));
                                startActivity(intent);
                                finish();
                                break;
                            }
                            case "VOD": {
                                Intent intent = new Intent(this, MovieInfoActivity.class);
                                Config.isLoggedIn = true;
                                intent.putExtra("com.tv.galviren.tvapp.HasRestart", true);
                                intent.putExtra("com.tv.galviren.tvapp.PendingVODId", prefs.getInt("app_restart_vod", 0));
                                startActivity(intent);
                                finish();
                                break;
                            }
                            case "SERIES": {
                                Intent intent = new Intent(this, SerieInfoActivity.class);
                                Config.isLoggedIn = true;
                                intent.putExtra("com.tv.galviren.tvapp.HasRestart", true);
                                intent.putExtra("com.tv.galviren.tvapp.PendingSeriesId", prefs.getInt("app_restart_series", 0));
                                startActivity(intent);
                                finish();
                                break;
                            }
                            default: {
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean("has_pending_restart", false);
                                edit.putString("app_restart_location", "NONE");
                                edit.apply();
                                startActivity(new Intent(this, SplashActivity.class));
                                finish();
                                break;
                            }
                        }
                        // --- NORMAL LAUNCH ---
                    } else {
                        // Video mode hides the image, stretches the video to fill the parent,
                        // plays the raw splash resource and starts the license check at once, so
                        // the check runs while the video plays.
                        if (useVideoSplash) {
                            binding.imageView.setVisibility(View.GONE);
                            binding.videoView.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.ALIGN_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            binding.videoView.setLayoutParams(params);
                            try {
                                // Any exception while setting up or starting playback is
                                // swallowed, and loadSavedSettings still runs below.
                                String videoUri = "android.resource://" + getPackageName() + "/" + R.raw.splash;
                                binding.videoView.setVideoURI(Uri.parse(videoUri));
                                binding.videoView.setZOrderOnTop(false);
                                binding.videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                                binding.videoView.start();
                            } catch (Exception e) {
                            }
                            loadSavedSettings();
                        } else {
                            // Image mode starts fully transparent and begins the license check
                            // only after the fade-in ends, which is 1750 ms with the default
                            // fadeInDuration.
                            binding.imageView.setAlpha(0f);

                            binding.imageView.setVisibility(View.VISIBLE);

                            binding.imageView.animate()
                                    .alpha(1f)
                                    .setDuration(fadeInDuration)
                                    .setListener(null)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            loadSavedSettings();
                                        }
                                    });
                        }
                    }
                } else {
                    // Shown when the device clock reads earlier than the fixed moment. Nothing
                    // else starts, and the only button exits through ExitDialogClickListener.
                    AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).create();
                    dialog.setTitle(getString(R.string.check_datetime_title));
                    String message = getString(R.string.check_datetime_message);
                    dialog.setMessage(message);
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), new ExitDialogClickListener(this));
                    dialog.show();
                }
                // Returning here means the throw below runs only when a required view was missing.
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Installs the downloaded update when the activity returns to the foreground. It acts only if
     * this activity started a download and the updater reports it completed.
     */
    @Override
    public void onPostResume() {
        File file;
        super.onPostResume();
        if (this.installPending && updater.completed) {
            // The APK path must match where the updater saves the file: the app's external
            // Downloads directory plus the fixed file name.
            String androidPath = this.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/";
            String fileName = "GalvirenTVUpdate.apk";
            String joinedPath = StringUtils.joinPath(androidPath, fileName);
            // Before Android 7.0 a plain file URI goes to the installer. From 7.0 on, a
            // FileProvider content URI with read permission granted is used instead; its authority
            // must match a provider declared in the manifest, or getUriForFile throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("file://" + joinedPath);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                file = new File(joinedPath);
                String authority = "com.tv.galviren.tvapp.provider";
                Uri uri = FileProvider.getUriForFile(this, authority, file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Handles the answer to the request made in requestStoragePermission. Only a single granted
     * result for code 1234 starts the download; a denial leaves installPending false, so nothing
     * is installed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1234) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updater.startDownload();
                this.installPending = true;
            }
        } else {
            // A result for any other request code leads to asking for storage permission again.
            requestStoragePermission(this);
        }
    }

    /**
     * Reapplies the system UI visibility flags each time the window regains focus, so they hold
     * after dialogs or other windows return focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Back is ignored, so the user cannot leave the splash while the checks run.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fetches the app's license record in the background. On the main thread it then stores the
     * returned settings and moves on to the maintenance check, or retries on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class LicenseCheckTask extends AsyncTask<Void, Void, String> {

        public LicenseCheckTask() {
        }

        /**
         * The URL carries an MD5 of Config.licenseKey, the package name and the user agent, and
         * the response goes through Encrypt.decrypt before parsing. A null result or a JSON error
         * sets licenseError to "1"; a success needs a success field, an app field holding a JSON
         * string, and a status inside that string.
         */
        @Override
        public String doInBackground(Void... voidArr) {
            String tag = Config.logTag;

            String url = Config.mainApiServerUrl
                    + "ApiIPTV.php?tag=licV3&l="
                    + Config.md5(Config.licenseKey)
                    + "&b="
                    + getPackageName()
                    + "&a="
                    + Config.userAgent;

            String encrypted = Encrypt.decrypt(
                    ApiClient.get(url),
                    false
            );

            String tag2 = Config.logTag;

            if (encrypted != null) {
                try {
                    apiResponse = new JSONObject(encrypted);
                    licenseSuccess = apiResponse.getString("success");
                    // The app field is itself a JSON string, so it is parsed a second time to get
                    // its object.
                    appInfo = new JSONObject(apiResponse.getString("app"));
                    accountStatus = appInfo.getString("status");
                    return null;
                } catch (JSONException e2) {
                    licenseError = "1";
                    return authResult;
                }
            } else {
                licenseError = "1";
                return authResult;
            }
        }

        /**
         * The returned string is ignored; the outcome comes from licenseError, licenseSuccess and
         * accountStatus as set by doInBackground.
         */
        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            String tag = Config.logTag;
            if (licenseError.equals("0")) {
                // The status match is case sensitive: "ACTIVE" passes here, while the account
                // check later expects "Active".
                if (licenseSuccess.equals("1") && accountStatus.equals("ACTIVE")) {
                    // Each getString below throws if its key is missing. The edits are applied
                    // only after the last key, so one missing key discards all of them and skips
                    // the log, though the maintenance check still starts after the catch.
                    try {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("appname", appInfo.getString("appname"));
                        edit.putString("appid", appInfo.getString("id"));
                        edit.putString("version_code", appInfo.getString("version_code"));
                        edit.putString("customerid", appInfo.getString("customerid"));
                        edit.putString("expire", appInfo.getString("expire"));
                        edit.putString("status_app", appInfo.getString("status"));
                        edit.putString("support_email", appInfo.getString("support_email"));
                        edit.putString("support_phone", appInfo.getString("support_phone"));
                        edit.putString("portal", appInfo.getString("portal"));
                        edit.putString("portal2", appInfo.getString("portal2"));
                        edit.putString("portal3", appInfo.getString("portal3"));
                        edit.putString("portal4", appInfo.getString("portal4"));
                        edit.putString("portal5", appInfo.getString("portal5"));
                        edit.putString("btn_live", appInfo.getString("btn_live"));
                        edit.putString("btn_live2", appInfo.getString("btn_live2"));
                        edit.putString("btn_live3", appInfo.getString("btn_live3"));
                        edit.putString("btn_vod", appInfo.getString("btn_vod"));
                        edit.putString("btn_vod2", appInfo.getString("btn_vod2"));
                        edit.putString("btn_vod3", appInfo.getString("btn_vod3"));
                        edit.putString("btn_epg", appInfo.getString("btn_epg"));
                        edit.putString("btn_epg2", appInfo.getString("btn_epg2"));
                        edit.putString("btn_epg3", appInfo.getString("btn_epg3"));
                        edit.putString("btn_series", appInfo.getString("btn_series"));
                        edit.putString("btn_series2", appInfo.getString("btn_series2"));
                        edit.putString("btn_series3", appInfo.getString("btn_series3"));
                        edit.putString("btn_radio", appInfo.getString("btn_radio"));
                        edit.putString("btn_radio2", appInfo.getString("btn_radio2"));
                        edit.putString("btn_radio3", appInfo.getString("btn_radio3"));
                        edit.putString("btn_catchup", appInfo.getString("btn_catchup"));
                        edit.putString("btn_catchup2", appInfo.getString("btn_catchup2"));
                        edit.putString("btn_catchup3", appInfo.getString("btn_catchup3"));
                        edit.putString("btn_account", appInfo.getString("btn_account"));
                        edit.putString("btn_account2", appInfo.getString("btn_account2"));
                        edit.putString("btn_account3", appInfo.getString("btn_account3"));
                        edit.putString("btn_fav", appInfo.getString("btn_fav"));
                        edit.putString("btn_fav2", appInfo.getString("btn_fav2"));
                        edit.putString("btn_fav3", appInfo.getString("btn_fav3"));
                        // An empty value is stored as "no": for example, "" becomes "no" and "yes"
                        // stays "yes". The agent key below follows the same rule.
                        if (appInfo.getString("show_expire").isEmpty() || appInfo.getString("show_expire").equals("") || appInfo.getString("show_expire").length() == 0) {
                            edit.putString("show_expire", "no");
                        } else {
                            edit.putString("show_expire", appInfo.getString("show_expire"));
                        }
                        if (appInfo.getString("agent").isEmpty() || appInfo.getString("agent").equals("") || appInfo.getString("agent").length() == 0) {
                            edit.putString("agent", "no");
                        } else {
                            edit.putString("agent", appInfo.getString("agent"));
                        }
                        edit.putString("filter_status", appInfo.getString("filter_status"));
                        edit.putString("bjob", appInfo.getString("bjob"));
                        edit.putString("ms", appInfo.getString("ms"));
                        edit.putString("ms2", appInfo.getString("ms2"));
                        edit.putString("ms3", appInfo.getString("ms3"));
                        edit.putString("settings_app", appInfo.getString("settings_app"));
                        edit.putString("settings_account", appInfo.getString("settings_account"));
                        edit.putString("player", appInfo.getString("player"));
                        edit.putString("message_enabled", appInfo.getString("message_enabled"));
                        edit.putString("announcement_enabled", appInfo.getString("announcement_enabled"));
                        edit.putString("updateuserinfo_enabled", appInfo.getString("updateuserinfo_enabled"));
                        edit.putString("whatsupcheck_enabled", appInfo.getString("whatsupcheck_enabled"));
                        edit.putString("btn_signup", appInfo.getString("btn_signup"));
                        edit.putString("logs", appInfo.getString("logs"));
                        edit.putString("login_logo", appInfo.getString("login_logo"));
                        edit.apply();
                        edit.commit();
                        // The stored favourite TV ids go into the log under the Extra label.
                        String proxy = new StreamDatabaseHelper(SplashActivity.this.getApplicationContext()).getFavoriteTvIds();
                        Random random = StorageUtil.random;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("--------Log Started");
                        sb2.append("\n");
                        // The pattern gives the weekday, month, day and 12-hour time with AM/PM,
                        // in the device's default locale.
                        sb2.append(new SimpleDateFormat("EEEE, MMM dd, hh:mm:ss a").format(new Date()));
                        sb2.append("\n");
                        sb2.append(Config.userAgent);
                        sb2.append("\n");
                        sb2.append("--------Device Details");
                        sb2.append("\n");
                        sb2.append("VERSION.RELEASE : ");
                        sb2.append(Build.VERSION.RELEASE);
                        sb2.append("\nVERSION.SDK.NUMBER : ");
                        sb2.append(Build.VERSION.SDK_INT);
                        sb2.append("\nBOOTLOADER : ");
                        sb2.append(Build.BOOTLOADER);
                        sb2.append("\nBRAND : ");
                        sb2.append(Build.BRAND);
                        sb2.append("\nHARDWARE : ");
                        sb2.append(Build.HARDWARE);
                        sb2.append("\nHOST : ");
                        sb2.append(Build.HOST);
                        sb2.append("\nMANUFACTURER : ");
                        sb2.append(Build.MANUFACTURER);
                        sb2.append("\nMODEL : ");
                        sb2.append(Build.MODEL);
                        sb2.append("\n--------");
                        sb2.append("\nPlayer - ");
                        sb2.append(appInfo.getString("player"));
                        sb2.append("\nshow_expire - ");
                        sb2.append(appInfo.getString("show_expire"));
                        sb2.append("\nCategory Filter - ");
                        sb2.append(appInfo.getString("filter_status"));
                        sb2.append("\nExtra - ");
                        sb2.append(proxy);
                        StorageUtil.appendLog(sb2.toString());
                    } catch (JSONException e) {
                        StringUtils.logError(e, StringUtils.tagged("Check License - "));
                    }
                    // Runs whether or not the settings above were saved, so appid and customerid
                    // may be absent from the maintenance request.
                    new MaintenanceCheckTask().execute(new Void[0]);
                } else {
                    String tag2 = Config.logTag;
                    // A valid response whose success or status fails the check opens the device
                    // status screen without any retry.
                    SplashActivity.openActivity(SplashActivity.this, DeviceStatusActivity.class);
                }
            } else {
                // Retry the license check against the fallback servers before giving up
                int cnt = attempts + 1;
                // attempts starts at 1. The first failure makes it 2 and retries against
                // Config.fallbackApiServer; the second makes it 3 and retries against
                // Config.lastUrl only when Config.isPlaying is true; any other failure opens the
                // device status screen. licenseError is reset to "0" before each retry so that a
                // successful retry reaches the settings path. The changed Config.mainApiServerUrl
                // also serves the maintenance request that follows.
                attempts = cnt;
                if (cnt == 2) {
                    licenseError = "0";
                    Config.mainApiServerUrl = Config.fallbackApiServer;
                    new SplashActivity.LicenseCheckTask().execute(new Void[0]);
                } else if (cnt == 3 && Config.isPlaying) {
                    licenseError = "0";
                    Config.mainApiServerUrl = Config.lastUrl;
                    new SplashActivity.LicenseCheckTask().execute(new Void[0]);
                } else {
                    String tag3 = Config.logTag;
                    SplashActivity.openActivity(SplashActivity.this, DeviceStatusActivity.class);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Logs in to the stream server with the saved profile and stores the account details, then
     * opens the home screen or returns to login. The three fields carry values from doInBackground
     * to onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class AccountCheckTask extends AsyncTask<Void, Void, String> {

        public String plan;
        public String planType;
        /**
         * Taken from the linked boolean in user_info and stored under "linked".
         */
        public boolean useHttps;

        public AccountCheckTask() {
        }

        /**
         * Username and password are encoded by LoginInfoFetcher.encodeParam before they are placed
         * in the query. The details are read only when authResult is "1" and the status is
         * "Active".
         */
        @Override
        public String doInBackground(Void... voidArr) {
            String tag = Config.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append(SplashActivity.this.serverUrl);
            sb.append("/player_api.php?username=");
            sb.append(LoginInfoFetcher.encodeParam(SplashActivity.this.username));
            sb.append("&password=");
            sb.append(LoginInfoFetcher.encodeParam(SplashActivity.this.password));
            String sb2 = sb.toString();
            String str = ApiClient.get(sb2);
            String result = "0";
            // No response counts as a failed login, the same as a parse error.
            if (str == null) {
                SplashActivity.this.authResult = "0";
            } else {
                try {
                    apiResponse = new JSONObject(str);
                    JSONObject jSONObject = new JSONObject(apiResponse.getString("user_info"));
                    SplashActivity.this.authResult = jSONObject.getString("auth");
                    SplashActivity.this.accountStatus = jSONObject.getString("status");
                    if (SplashActivity.this.authResult.equals("1") && SplashActivity.this.accountStatus.equals("Active")) {
                        JSONObject jSONObject2 = new JSONObject(apiResponse.getString("server_info"));
                        SplashActivity.this.accountMessage = jSONObject.getString("message");
                        SplashActivity.this.accountStatus = jSONObject.getString("status");
                        SplashActivity.this.expDate = jSONObject.getString("exp_date");
                        SplashActivity.this.isTrial = jSONObject.getString("is_trial");
                        SplashActivity.this.activeConnections = jSONObject.getString("active_cons");
                        SplashActivity.this.createdAt = jSONObject.getString("created_at");
                        SplashActivity.this.maxConnections = jSONObject.getString("max_connections");
                        // These results are discarded, but each getString still throws if its key
                        // is missing. That sends control to the catch and marks the login as
                        // failed with authResult "0".
                        jSONObject2.getString("url");
                        jSONObject2.getString("port");
                        SplashActivity.this.httpsPort = jSONObject2.getString("https_port");
                        SplashActivity.this.serverProtocol = jSONObject2.getString("server_protocol");
                        jSONObject2.getString("rtmp_port");
                        SplashActivity.this.timezone = jSONObject2.getString("timezone");
                        jSONObject2.getString("timestamp_now");
                        jSONObject2.getString("time_now");
                        this.plan = jSONObject.getString("plan");
                        this.planType = jSONObject.getString("type");
                        this.useHttps = jSONObject.getBoolean("linked");
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("is_trial - ");
                        sb4.append(SplashActivity.this.isTrial);
                        sb4.append(" | ");
                        sb4.append("max_connections - ");
                        sb4.append(SplashActivity.this.maxConnections);
                        sb4.append(" | ");
                        sb4.append("active_cons - ");
                        sb4.append(SplashActivity.this.activeConnections);
                        sb4.append(" | ");
                        sb4.append("https_port - ");
                        sb4.append(SplashActivity.this.httpsPort);
                        sb4.append(" | ");
                        sb4.append("server_protocol - ");
                        sb4.append(SplashActivity.this.serverProtocol);
                        sb4.append(" | ");
                        sb4.append("timezone - ");
                        sb4.append(SplashActivity.this.timezone);
                        StorageUtil.appendLog(sb4.toString());
                    }
                    result = null;
                } catch (JSONException e) {
                    SplashActivity.this.authResult = "0";
                }
            }
            return result;
        }

        /**
         * Any authResult other than "1" resets the profile name to "Default", clears cached data
         * and goes to login. An active account re-saves the profile encrypted, stores its details
         * and opens HomeActivity; a valid login with any other status also goes to login.
         */
        @Override
        public void onPostExecute(String str) {
            super.onPostExecute((String) str);
            if (!SplashActivity.this.authResult.equals("1")) {
                Config.defaultProfile = "Default";
                SplashActivity.resetAndLogin(SplashActivity.this);
            } else if (SplashActivity.this.accountStatus.equals("Active")) {
                // The credentials are encrypted again before storage, matching the decrypt in
                // onPreExecute.
                profileStore.saveProfile(Config.defaultProfile, Encrypt.encrypt(SplashActivity.this.username), Encrypt.encrypt(SplashActivity.this.password), Encrypt.encrypt(SplashActivity.this.serverUrl));
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("message", SplashActivity.this.accountMessage);
                edit.putString("status_acc", SplashActivity.this.accountStatus);
                edit.putString("exp_date", SplashActivity.this.expDate);
                edit.putString("is_trial", SplashActivity.this.isTrial);
                edit.putString("active_cons", SplashActivity.this.activeConnections);
                edit.putString("created_at", SplashActivity.this.createdAt);
                edit.putString("max_connections", SplashActivity.this.maxConnections);
                edit.putString("user_plan", this.plan);
                edit.putString("user_type", this.planType);
                edit.putBoolean("linked", this.useHttps);
                edit.putString("timezone", SplashActivity.this.timezone);
                edit.apply();
                StringBuilder sb = new StringBuilder();
                sb.append("is_trial - ");
                sb.append(SplashActivity.this.isTrial);
                sb.append(" | ");
                sb.append("max_connections - ");
                sb.append(SplashActivity.this.maxConnections);
                sb.append(" | ");
                sb.append("active_cons - ");
                sb.append(SplashActivity.this.activeConnections);
                sb.append(" | ");
                sb.append("timezone - ");
                sb.append(SplashActivity.this.timezone);
                StorageUtil.appendLog(sb.toString());
                // Goes through proceedToNext, so a pending update dialog is shown instead of the
                // home screen.
                SplashActivity.openActivity(SplashActivity.this, HomeActivity.class);
            } else {
                SplashActivity.resetAndLogin(SplashActivity.this);
            }
        }

        /**
         * Runs on the main thread before the request: with mode 1 it decrypts the saved profile's
         * server URL, username and password into the activity fields that doInBackground reads, so
         * profile must be non-null here.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SplashActivity splashActivity = SplashActivity.this;
            if (splashActivity.mode == 1) {
                splashActivity.serverUrl = Encrypt.decrypt(profile.serverUrl);
                SplashActivity.this.username = Encrypt.decrypt(profile.username);
                SplashActivity.this.password = Encrypt.decrypt(profile.password);
            }
        }
    }

    /**
     * Asks the license server whether this app is under maintenance, using the appid and
     * customerid stored by the license check. With no maintenance it continues to the account
     * check or login; otherwise it opens the maintenance screen.
     */
    @SuppressLint("StaticFieldLeak")
    public class MaintenanceCheckTask extends AsyncTask<Void, Void, Void> {
        public MaintenanceCheckTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.mainApiServerUrl);
            sb.append("ApiIPTV.php?tag=maint&aid=");
            // StringBuilder appends a null preference as the text "null", so the request still
            // goes out when the license settings were not saved.
            sb.append(prefs.getString("appid", null));
            sb.append("&cid=");
            sb.append(prefs.getString("customerid", null));
            String url = sb.toString();
            // Reset to an empty object first, so a failed request leaves no response from an
            // earlier run.
            maintenanceResponse = new JSONObject();
            String maintenanceCheckResult = ApiClient.get(url);
            // A missing response or a parse error counts as "0", the same as no maintenance, so
            // launch continues.
            if (maintenanceCheckResult == null) {
                maintenanceSuccess = "0";
            } else {
                try {
                    maintenanceResponse = new JSONObject(maintenanceCheckResult);
                    maintenanceSuccess = maintenanceResponse.getString("success");
                    // message and expire are read only when success is not "0"; status is read and
                    // discarded, though a missing status key still fails the parse.
                    if (!maintenanceSuccess.equals("0")) {
                        maintenanceMessage = maintenanceResponse.getString("message");
                        maintenanceResponse.getString("status");
                        maintenanceExpire = maintenanceResponse.getString("expire");
                    }
                } catch (JSONException e) {
                    maintenanceSuccess = "0";
                    StringUtils.logException(e, StringUtils.messageBuilder("Maintenance - "));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // "0" means no maintenance. Launch goes to login when no stored profile matches the
            // default name or the profile's username is "signed-out", and to the account check
            // otherwise.
            if (maintenanceSuccess.equals("0")) {
                if (!SplashActivity.this.profileStore.hasProfile(Config.defaultProfile)) {
                    SplashActivity.openActivity(SplashActivity.this, LoginActivity.class);
                    return;
                }
                if (SplashActivity.this.profile.username.equals("signed-out")) {
                    // Also sets the in-memory profile's password to "signed-out" before going to
                    // login.
                    SplashActivity.this.profile.password = "signed-out";
                    SplashActivity.openActivity(SplashActivity.this, LoginActivity.class);
                    return;
                }
                new AccountCheckTask().execute(new Void[0]);
            } else {
                // Passes the maintenance message and expiry to the maintenance screen through
                // proceedToNext, so the splash still ends first.
                Intent intent = new Intent(SplashActivity.this.getApplicationContext(), MaintenanceActivity.class);
                intent.putExtra("message", maintenanceMessage);
                intent.putExtra("expire", maintenanceExpire);
                SplashActivity.this.proceedToNext(intent);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
