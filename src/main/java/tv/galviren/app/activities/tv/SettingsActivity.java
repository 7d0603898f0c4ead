/*
 * Runs a landscape, full-screen settings screen: a vertical list of eight setting entries beside a
 * content area whose view is swapped for the chosen entry. onCreate binds the layout, builds the
 * entry list and adapter, sizes the list and its container, shows entry 0, and connects Facebook
 * login to Firebase sign-in. Auth, login, callback, updater and profile objects sit in static
 * fields, so other classes can reach them without an instance. The update flow spans methods: a
 * granted permission result starts the download and sets permissionGranted, then onPostResume
 * opens the installer once the updater reports completion.
 */
package tv.galviren.app.activities.tv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.tv.galviren.tvapp.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.listeners.SettingsDialogDismissClick;
import app.ui.listeners.SettingsFacebookTokenListener;
import app.tv.adapter.SettingsOptionsAdapter;
import app.callbacks.SettingItemFactory;
import app.database.ProfileStore;
import app.tv.main.databinding.SettingsBinding;
import app.settings.pages.AccountPanel;
import app.settings.pages.AppPanel;
import app.settings.pages.LanguagePanel;
import app.settings.pages.ParentalControlsPage;
import app.settings.pages.RequestPage;
import app.settings.pages.SpeedTestPage;
import app.tv.main.pages.GeneralPanel;
import app.settings.pages.LogoutPanel;
import app.update.ApkUpdater;
import app.update.ScreenMetrics;
import app.update.model.Profile;
import app.dialog.BaseActivity;
import common.util.StringUtils;

import tv.galviren.app.util.Config;

public class SettingsActivity extends BaseActivity implements SettingsOptionsAdapter.OptionsListener {
    public static FirebaseAuth auth;
    public static LoginManager loginManager;
    public static CallbackManager callbackManager;
    public static ApkUpdater apkUpdater;
    public static Profile profile;
    /**
     * Set when the storage permission result is granted and cleared in onPostResume as the
     * installer is launched, so the installer opens once per grant.
     */
    public static boolean permissionGranted = false;
    /**
     * Extra height in dp added to the list height computed in onCreate.
     */
    public int listExtraDp = 2;
    public ProgressDialog progressDialog;
    public ViewGroup optionsParent;
    /**
     * contentIndex is the slot of the content view inside its parent, recorded on the first
     * showOption so each new page goes back into the same slot; selectedIndex is the entry last
     * shown.
     */
    public int contentIndex, selectedIndex;
    public final ArrayList<SettingItemFactory> options = new ArrayList<>();
    /**
     * Null until the first showOption; afterwards it is the page view that currently fills the
     * content slot.
     */
    public View currentView = null;
    public SettingsBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the Facebook callback manager so a finished login reaches onSuccess;
        // this relies on onCreate having created callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and before any content is set,
        // because requestWindowFeature must run before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager
                        .LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // From API 28, content is allowed to extend into the short-edge display cutout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(lp);
        }

        // bind the views of activity_settings, failing on the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        RecyclerView optionsList = root.findViewById(R.id.options_list);
        ScrollView optionsListContainer = root.findViewById(R.id.options_list_container);
        LinearLayout optionsListContent = root.findViewById(R.id.options_list_content);
        FrameLayout optionsListHolder = root.findViewById(R.id.options_list_holder);
        // Stays 0 when all four views are found; the checks run in order, so only the first
        // missing view is reported.
        int missingId = 0;
        if (optionsList == null) {
            missingId = R.id.options_list;
        } else if (optionsListContainer == null) {
            missingId = R.id.options_list_container;
        } else if (optionsListContent == null) {
            missingId = R.id.options_list_content;
        } else if (optionsListHolder == null) {
            missingId = R.id.options_list_holder;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // The layout root is cast to FrameLayout, so activity_settings must have a FrameLayout at
        // its root.
        binding = new SettingsBinding((FrameLayout) root, optionsList, optionsListContainer, optionsListContent, optionsListHolder);
        setContentView(root);

        setupWindow();

        // Loads the profile for Config.defaultProfile into the shared static field.
        profile = new ProfileStore(this).getProfile(Config.defaultProfile);
        ScreenMetrics screen = new ScreenMetrics(this);

        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        progressDialog = new ProgressDialog(this);

        // Only creates the updater; the download starts after the permission is granted.
        apkUpdater = new ApkUpdater(this, "https://downloads.example/3.apk");

        // Insertion order fixes each entry's position, and that position is what showOption and
        // the selectedIndex checks in onPostResume use (3 is the fourth entry added, 7 the
        // eighth).
        options.add(new AccountPanel());
        options.add(new AppPanel());
        options.add(new LanguagePanel());
        options.add(new ParentalControlsPage());
        options.add(new RequestPage());
        options.add(new SpeedTestPage());
        options.add(new GeneralPanel());
        options.add(new LogoutPanel());

        SettingsOptionsAdapter adapter = new SettingsOptionsAdapter(this, options);

        binding.optionsList.setAdapter(adapter);

        binding.optionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The activity is the adapter's listener through the OptionsListener interface it
        // implements, so choosing an entry in the list leads back into this activity.
        adapter.listener = this;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.optionsList.getLayoutParams();

        // Makes room for eight entries plus a margin: if dpToPx(2) gives 3 and setting_item_size
        // is 60px, the height is 3 + 8 × 60 = 483px.
        params.height = (int) (screen.dpToPx(listExtraDp) + (getResources().getDimension(R.dimen.setting_item_size) * 8));

        binding.optionsList.setLayoutParams(params);

        // The first entry's page fills the content area before focus is set.
        showOption(0);

        binding.optionsList.requestFocus();

        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) binding.optionsListContainer.getLayoutParams();
        // The list column takes a quarter of the real display width, for example 480px on a
        // 1920px-wide screen.
        containerParams.width = (int) (realMetrics.widthPixels * .25);
        binding.optionsListContainer.setLayoutParams(containerParams);

        // The holder is null if the RecyclerView has not laid out its rows yet; focus then stays
        // on the list itself.
        RecyclerView.ViewHolder viewHolder = binding.optionsList.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        }

        auth = FirebaseAuth.getInstance();

        loginManager = LoginManager.getInstance();

        // login behaviour used on TV devices
        if (Config.isTvDevice)
            loginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);

        callbackManager = CallbackManager.Factory.create();

        // Only success does any work; cancel and error are empty, so in those cases no progress
        // dialog is shown.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A non-cancelable progress dialog is shown before the token is exchanged with
                // Firebase.
                progressDialog.setMessage(getString(R.string.login_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                handleFacebookAccessToken(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

    }

    /**
     * Turns the Facebook token into a Firebase credential and signs in;
     * SettingsFacebookTokenListener, bound to this activity, handles completion.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        String accessToken = token.getToken();
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken);

        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new SettingsFacebookTokenListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 1234 is handled, and the download starts only when exactly one result
        // is present and it is granted.
        if (requestCode == 1234) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                apkUpdater.startDownload();
                permissionGranted = true;
            }
        }

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // An install runs only when a permission was granted in this session and the updater marks
        // its download as completed.
        if (permissionGranted && apkUpdater.completed) {
            permissionGranted = false;
            String destinationPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
            String apkName = "GalvirenTVUpdate";
            String apkExtension = ".apk";
            // The path is the app's external Downloads folder plus the fixed file name, for
            // example <external files>/Download/GalvirenTVUpdate.apk.
            destinationPath = StringUtils.joinPath(destinationPath + "/", apkName + apkExtension);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(this,
                        "com.tv.galviren.tvapp.provider",
                        new File(destinationPath));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                intent.setData(apkUri);

                startActivity(intent);
            } else {
                Uri apkUri = Uri.parse("file://" + destinationPath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }

        } else if (selectedIndex == 3 ||
                selectedIndex == 7) {
            // With no install pending, returning to the activity while the fourth or eighth entry
            // is shown resets the content to entry 0.
            showOption(0);
        }
    }

    @Override
    public final void showOption(int position) {
        // Positions outside 0–7 make get throw IndexOutOfBoundsException.
        SettingItemFactory page = this.options.get(position);
        selectedIndex = position;
        getString(page.getType());
        // The first call finds the placeholder content view from the layout and records its parent
        // and index; later calls reuse them.
        if (currentView == null) {
            currentView = findViewById(R.id.options_list_content);
            optionsParent = (ViewGroup) currentView.getParent();
            contentIndex = optionsParent.indexOfChild(currentView);
        }
        // The old page view is removed and the new one is inserted at the recorded index, so the
        // layout order stays the same.
        optionsParent.removeView(currentView);
        currentView = page.createView(this, optionsParent);
        optionsParent.addView(currentView, contentIndex);
        // Asks the runtime for a garbage collection after the old page view is dropped.
        System.gc();
    }

    /**
     * Shows a dialog built from generic_alert, with the given text as its title and an OK button
     * that gets SettingsDialogDismissClick as its click listener.
     */
    public final void showAlert(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.generic_alert, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The window background is fully transparent, so only the background of the inflated
        // layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.setView(view);

        ((TextView) view.findViewById(R.id.dialog_title)).setText(text);

        Button ok = view.findViewById(R.id.dialog_ok);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new SettingsDialogDismissClick(this, dialog));

        dialog.show();
    }
}
