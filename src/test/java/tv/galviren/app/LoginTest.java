/*
 * Drives the app's start-up, login and sign-up screens under Robolectric against a local server
 * that TestSupport starts before each test. The splash helper launches SplashActivity with a
 * current clock and waits until the splash video has a completion listener. gate then clears that
 * listener, reruns the maintenance check, waits for a new listener, and videoEnds fires it and
 * returns the activity it started. TestSupport prepares licence, sign-in and profile state, and
 * each test reads the outcome from started intents, dialogs and stored preferences. tearDown
 * clears maintenance and the Facebook sign-in so tests do not leak into each other.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.login.LoginManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.ProfileStore;
import app.update.model.Profile;
import standin.StandInServer;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.DeviceStatusActivity;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.activities.tv.LoginActivity;
import tv.galviren.app.activities.tv.MaintenanceActivity;
import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.activities.tv.SignUpActivity;
import tv.galviren.app.activities.tv.SplashActivity;
import tv.galviren.app.application.AppChrome;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/** Start-up, login and sign-up (issues 2 §5, 4 and 5). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The Robolectric application, whose shadow records started activities, granted permissions
     * and registered receivers.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Each test runs as a non-TV device, which the phone-layout check in the login tests
        // depends on.
        Config.isTvDevice = false;
    }

    @After
    public void tearDown() {
        StandInServer.clearMaintenance();
        // Passing null ends any Facebook sign-in a test set up, so the next test starts signed
        // out.
        LoginManager.signInAs(null);
    }

    /** Idles the main looper while the app's background work answers, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, before the final assert fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper runs the callbacks that the background work posted back to
            // it.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the splash with a right clock; returns once the (refused) licence check has answered. */
    private SplashActivity splash() throws InterruptedException {
        // The splash compares the current time with a floor (see the date-dialog test), so the
        // real time is set to get past that check.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A completion listener on the video view marks that the licence check has answered and
        // the splash is ready to move on.
        waitFor(() -> shadowOf(splash.binding.videoView).getOnCompletionListener() != null);
        return splash;
    }

    /** Runs the splash's own gate behind the licence; the splash video then ends: the activity it leads to. */
    private Intent gate(SplashActivity splash) throws InterruptedException {
        // Clearing the listener first lets the wait below see the one set by the rerun check
        // rather than the earlier one.
        splash.binding.videoView.setOnCompletionListener(null);
        // MaintenanceCheckTask is an inner class, so it is created on this splash instance.
        splash.new MaintenanceCheckTask().execute();
        waitFor(() -> shadowOf(splash.binding.videoView).getOnCompletionListener() != null);
        return videoEnds(splash);
    }

    private Intent videoEnds(SplashActivity splash) {
        shadowOf(splash.binding.videoView).getOnCompletionListener().onCompletion(null);
        // Null when the listener started nothing, as in the forced-update test.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static String dialogText() {
        // Reads the title view of the app's custom dialogs, where they show their messages.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void launchWithRefusedLicenceEndsOnDeviceStatus() throws Exception {
        SplashActivity splash = splash();
        assertTrue(shadowOf(splash.binding.videoView).getVideoURIString().endsWith("/2131820544"));
        Intent next = videoEnds(splash);
        // With the licence refused, the end of the video leads to DeviceStatusActivity and the
        // splash finishes.
        assertOpens(DeviceStatusActivity.class, next);
        assertTrue(splash.isFinishing());
        Activity status = Robolectric.buildActivity(DeviceStatusActivity.class, next).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        status.getWindow().getDecorView().findViewsWithText(shown, app.getString(R.string.device_status_inactive),
                View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the inactive-device text.
        assertEquals(1, shown.size());
    }

    @Test
    public void clockBeforeTheFloorShowsTheDateDialogWhoseOkFinishes() {
        SystemClock.setCurrentTimeMillis(1600000000000L);   // 2020-09-13
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.check_datetime_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // The neutral button finishes the splash without starting another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pendingRestartReopensTheScreenItWasOn() {
        SharedPreferences prefs = TestSupport.behindLicence();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Each row holds the stored restart location, the expected screen, the extra name's suffix
        // and the value that extra must carry.
        Object[][] cases = {{"TV", ContentActivity.class, "PendingLivePosition", 5},
                {"VOD", MovieInfoActivity.class, "PendingVODId", 101}, {"SERIES", SerieInfoActivity.class, "PendingSeriesId", 201}};
        for (Object[] c : cases) {
            // All restart fields are written each time with distinct numbers, so each case proves
            // the right one reaches the intent: position 5 for TV, 101 for VOD, 201 for series,
            // plus category 3 for TV.
            prefs.edit().putBoolean("has_pending_restart", true).putString("app_restart_location", (String) c[0])
                    .putInt("app_restart_category", 3).putInt("app_restart_position", 5)
                    .putInt("app_restart_vod", 101).putInt("app_restart_series", 201).commit();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertOpens((Class<?>) c[1], next);
            assertTrue(next.getBooleanExtra("com.tv.galviren.tvapp.HasRestart", false));
            assertEquals(c[3], next.getIntExtra("com.tv.galviren.tvapp." + c[2], 0));
            if (c[0].equals("TV")) assertEquals(3, next.getIntExtra("com.tv.galviren.tvapp.PendingLiveCategory", 0));
        }
        // Restoring a pending restart also marks the app as logged in.
        assertTrue(Config.isLoggedIn);

        // A location the splash does not recognise must end with the restart state cleared: the
        // flag false and the location reset to NONE.
        prefs.edit().putString("app_restart_location", "ELSEWHERE").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(prefs.getBoolean("has_pending_restart", true));
        assertEquals("NONE", prefs.getString("app_restart_location", null));
    }

    @Test
    public void maintenanceShowsMessageExpiryAndSupportAndRetriesTheSplash() throws Exception {
        TestSupport.behindLicence();
        // Maintenance is switched on at the server with a message and an end time; tearDown
        // switches it off.
        StandInServer.setMaintenance("Servers are being upgraded", "2030-01-02 03:04:05");
        Intent next = gate(splash());
        assertOpens(MaintenanceActivity.class, next);
        Activity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, next).setup().get();
        String message = ((TextView) maintenance.findViewById(R.id.txt_message_mt)).getText().toString();
        // The message gets a full stop, a blank line, the maint_finish label and the end time
        // reformatted to month, day, hour and minute.
        assertEquals("Servers are being upgraded.\n\n" + app.getString(R.string.maint_finish) + "Jan 02, 03:04", message);
        assertEquals("support@streaming.example, 555-0100",
                ((TextView) maintenance.findViewById(R.id.txt_support_mt)).getText().toString());
        // An expire extra that does not parse as a time is shown as given.
        Activity odd = Robolectric.buildActivity(MaintenanceActivity.class, new Intent(next).putExtra("expire", "soon")).setup().get();
        assertTrue(((TextView) odd.findViewById(R.id.txt_message_mt)).getText().toString().endsWith("soon"));
        // The check button sends the user back to the splash and closes this screen.
        maintenance.findViewById(R.id.btn_check_mt).performClick();
        assertOpens(SplashActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void withoutMaintenanceNoOrSignedOutProfileGoesToLogin() throws Exception {
        TestSupport.behindLicence();
        assertOpens(LoginActivity.class, gate(splash()));
        TestSupport.signedIn();
        // A saved profile holding the plain text signed-out in place of encrypted credentials also
        // leads to login.
        new ProfileStore(app).saveProfile("Default", "signed-out", "signed-out", Encrypt.encrypt(TestSupport.PORTAL));
        assertOpens(LoginActivity.class, gate(splash()));
    }

    @Test
    public void savedLoginIsCheckedAndOpensHome() throws Exception {
        TestSupport.signedIn();
        assertOpens(HomeActivity.class, gate(splash()));
        SharedPreferences prefs = TestSupport.prefs();
        // The splash re-checked the saved login with the server, which filled these account
        // preferences.
        assertEquals("Active", prefs.getString("status_acc", null));
        assertEquals("12", prefs.getString("user_plan", null));
        assertTrue(prefs.getBoolean("linked", false));
        assertEquals("Europe/Madrid", prefs.getString("timezone", null));
        assertEquals(TestSupport.USER, Encrypt.decrypt(new ProfileStore(app).getProfile("Default").username));
    }

    @Test
    public void savedLoginWithWrongPasswordOrInactiveAccountResetsToLogin() throws Exception {
        // There are two failures: a known user with the wrong password, and an account the server
        // reports as inactive.
        for (String[] account : new String[][]{{TestSupport.USER, "wrong"}, {"expired", "expired123"}}) {
            TestSupport.signedIn();
            // A marker of earlier content is written so the test can see it wiped when the saved
            // login fails.
            TestSupport.prefs().edit().putString("last_content_update", "1").commit();
            new ProfileStore(app).saveProfile("Default", Encrypt.encrypt(account[0]), Encrypt.encrypt(account[1]),
                    Encrypt.encrypt(TestSupport.PORTAL));
            assertOpens(LoginActivity.class, gate(splash()));
            assertFalse(TestSupport.prefs().contains("last_content_update"));
        }
    }

    @Test
    public void forcedUpdateBlocksNavigationDownloadsAndInstalls() throws Exception {
        // The current value is kept so the finally block can wait for it to return.
        int before = Config.latestVersion;
        // A remote latest version forces the update. onCreate rereads remote config, and waitFor
        // below lets its background fetch land.
        FirebaseRemoteConfig.setRemoteValues(Collections.singletonMap("latest_version_atv", "20128"));
        Config.isPlaying = false;
        ((AppChrome) app).onCreate();
        try {
            waitFor(() -> Config.latestVersion == 20128);
            SplashActivity splash = splash();
            // With an update due, the end of the video starts nothing and shows a dialog that
            // cannot be cancelled.
            assertNull(videoEnds(splash));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            TextView ok = dialog.findViewById(R.id.dialog_ok);
            assertEquals(app.getString(R.string.update_dialog_button), ok.getText().toString());
            assertTrue(dialogText().startsWith("A new version is available."));

            // The storage permission is granted before OK so the download starts at once.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ok.performClick();
            assertFalse(dialog.isShowing());
            DownloadManager downloads = (DownloadManager) splash.getSystemService(Application.DOWNLOAD_SERVICE);
            // The first queued request must point at the update file and save it as
            // GalvirenTVUpdate.apk.
            DownloadManager.Request request = shadowOf(downloads).getRequest(0);
            assertEquals("https://downloads.example/3.apk", shadowOf(request).getUri().toString());
            assertTrue(shadowOf(request).getDestination().toString().endsWith("/GalvirenTVUpdate.apk"));

            // DownloadManager reports the finished download to the receiver, in the context that registered it
            Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The broadcast is delivered by hand: each receiver registered for the action is
            // called with the splash as context.
            for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(complete)) {
                receiver.onReceive(splash, complete);
            }
            // After completion the updater starts a view of the file through the app's content
            // provider, with read permission granted.
            assertTrue(SplashActivity.updater.completed);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.tv.galviren.tvapp.provider/downloads/GalvirenTVUpdate.apk", install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // Clearing the remote values and rerunning onCreate brings Config.latestVersion back,
            // so later tests see no forced update.
            FirebaseRemoteConfig.setRemoteValues(null);
            Config.isPlaying = false;
            ((AppChrome) app).onCreate();
            waitFor(() -> Config.latestVersion == before);
        }
    }

    // ---- login (issue 5)

    private LoginActivity login() {
        TestSupport.behindLicence();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(EditText field, String text) {
        field.setText(text);
    }

    /**
     * Registers a resolver entry for this URL so the view intent resolves and Robolectric records
     * it as started.
     */
    private void handles(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void loginScreenArrangesForPhonesAndItsTermsLinksStartTheirIntents() {
        String privacy = "https://streaming.example/legal/privacidad", terms = "https://streaming.example/legal/condiciones";
        handles(privacy);
        handles(terms);
        LoginActivity login = login();
        ConstraintLayout.LayoutParams phone = (ConstraintLayout.LayoutParams) login.binding.loginLayoutContainer.getLayoutParams();
        // On a non-TV device the container is pinned to both sides of the root view.
        assertEquals(R.id.rootView, phone.startToStart);
        assertEquals(R.id.rootView, phone.endToEnd);
        Spanned text = (Spanned) login.binding.terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The three links are, in order, privacy, terms and the support mail.
        assertEquals(3, links.length);
        links[0].onClick(login.binding.terms);
        assertEquals(privacy, shadowOf(app).getNextStartedActivity().getDataString());
        links[1].onClick(login.binding.terms);
        assertEquals(terms, shadowOf(app).getNextStartedActivity().getDataString());
        links[2].onClick(login.binding.terms);
        // The mail link starts a chooser, and the send intent inside it carries the support
        // address.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("soporte@streaming.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void loginWithUsernameAndPasswordSavesTheProfileAndOpensHome() throws Exception {
        LoginActivity login = login();
        // The first button swaps the option list for the username and password form.
        login.binding.moveToLogin.performClick();
        assertEquals(View.GONE, login.binding.loginOptions.getVisibility());
        assertEquals(View.VISIBLE, login.binding.loginContainer.getVisibility());
        type(login.binding.username, TestSupport.USER);
        type(login.binding.password, TestSupport.PASSWORD);
        login.binding.doLogin.performClick();
        // Login runs in the background, and the screen finishes once it succeeds.
        waitFor(login::isFinishing);
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        Profile profile = new ProfileStore(app).getProfile("Default");
        assertEquals(TestSupport.USER, Encrypt.decrypt(profile.username));
        assertEquals(TestSupport.PORTAL, Encrypt.decrypt(profile.serverUrl));
        assertEquals("Default", TestSupport.prefs().getString("xciptv_profile", null));
        assertEquals("Active", TestSupport.prefs().getString("status_acc", null));
    }

    @Test
    public void loginChecksFieldsAndShowsWrongDetailsAndInactiveAccount() throws Exception {
        LoginActivity login = login();
        // An empty form is checked on the device: both fields get errors and nothing is sent.
        login.binding.doLogin.performClick();
        assertEquals(app.getString(R.string.login_username_error), login.binding.username.getError().toString());
        assertEquals(app.getString(R.string.login_password_error), login.binding.password.getError().toString());
        String[][] cases = {{TestSupport.USER, "wrong", app.getString(R.string.login_wrong_details)},
                {"expired", "expired123", app.getString(R.string.login_inactive_account)}};
        for (String[] c : cases) {
            type(login.binding.username, c[0]);
            type(login.binding.password, c[1]);
            login.binding.doLogin.performClick();
            // The latest dialog is the progress dialog, so waiting for a different one waits for
            // the server's answer.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> ShadowDialog.getLatestDialog() != progress);
            assertEquals(c[2], dialogText());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            // Dismissing the message must also have closed the progress dialog.
            assertFalse(login.progressDialog.isShowing());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookLoginSignsInTheLinkedAccountAndACancelLeavesTheScreen() throws Exception {
        LoginActivity login = login();
        // With no Facebook sign-in set, the attempt is cancelled, leaving no progress showing and
        // no screen opened.
        login.binding.facebookLogin.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(login.progressDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A token the server links to no account gives the generic failure message.
        LoginManager.signInAs("fb-token-unlinked");
        login.binding.facebookLogin.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != login.progressDialog && ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.login_failure_try_again), dialogText());
        assertFalse(login.progressDialog.isShowing());

        // A token linked to the demo account logs it in and saves its profile.
        LoginManager.signInAs("fb-token-demo");
        login.binding.facebookLogin.performClick();
        waitFor(login::isFinishing);
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(TestSupport.USER, Encrypt.decrypt(new ProfileStore(app).getProfile("Default").username));
    }

    @Test
    public void signUpButtonOpensSignUp() {
        LoginActivity login = login();
        login.binding.signupButton.performClick();
        assertOpens(SignUpActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    // ---- sign-up

    private SignUpActivity signUp() {
        TestSupport.behindLicence();
        return Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    /** Fills and sends the form; returns once the server has answered. */
    private static void register(SignUpActivity activity, String username) throws InterruptedException {
        type(activity.views.name, "New Viewer");
        type(activity.views.email, "new@streaming.example");
        type(activity.views.username, username);
        type(activity.views.password, "secret 1&2");
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.views.sendTrialData.performClick();
        // Registration ends either with the code-entry layout showing or with an alert dialog
        // replacing the progress one.
        waitFor(() -> activity.views.signupConfirmationLayout.getVisibility() == View.VISIBLE
                || ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void signUpVerifiesTheCodeAndLogsTheNewAccountIn() throws Exception {
        SignUpActivity activity = signUp();
        // A nanoTime suffix gives a username the server has not yet seen.
        String username = "viewer" + System.nanoTime();
        register(activity, username);
        assertEquals(View.GONE, activity.views.signupContainer.getVisibility());
        // The server supplies the code it issued for this user.
        type(activity.views.verificationCode, StandInServer.verificationCode(username));
        activity.views.verificationSubmit.performClick();
        waitFor(activity::isFinishing);
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(username, Encrypt.decrypt(new ProfileStore(app).getProfile("Default").username));
        // The new account is now the saved login, so a fresh splash goes straight to home.
        assertOpens(HomeActivity.class, gate(splash()));
    }

    @Test
    public void signUpChecksFieldsTakenNamesAndWrongCodes() throws Exception {
        SignUpActivity activity = signUp();
        // Sending the empty form flags all four fields before any request.
        activity.views.sendTrialData.performClick();
        assertEquals(app.getString(R.string.signup_name_empty_error), activity.views.name.getError().toString());
        assertEquals(app.getString(R.string.signup_email_empty_error), activity.views.email.getError().toString());
        assertEquals(app.getString(R.string.login_username_error), activity.views.username.getError().toString());
        assertEquals(app.getString(R.string.login_password_error), activity.views.password.getError().toString());

        register(activity, TestSupport.USER);
        // The server's own message for a taken name is shown as the dialog title.
        assertEquals("The username demo is already taken.", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // With the server stopped, the request fails and the generic retry message appears. The
        // server is restarted before the assert.
        StandInServer.stop();
        register(activity, "viewer" + System.nanoTime());
        TestSupport.startServer();
        assertEquals(app.getString(R.string.login_failure_try_again), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(activity.progressDialog.isShowing());

        register(activity, "viewer" + System.nanoTime());
        // An empty code is rejected on the device, before any request.
        activity.views.verificationSubmit.performClick();
        assertEquals(app.getString(R.string.signup_confirmation_error), activity.views.verificationCode.getError().toString());
        type(activity.views.verificationCode, "abc");
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.views.verificationSubmit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        // A wrong code yields the server's message, and the screen stays open.
        assertEquals("The verification code is not valid.", dialogText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookSignUpRegistersTheAccountAndAsksForTheCode() throws Exception {
        SignUpActivity activity = signUp();
        LoginManager.signInAs("fb-token-new-" + System.nanoTime());
        activity.views.facebookSignup.performClick();
        waitFor(() -> activity.views.signupConfirmationLayout.getVisibility() == View.VISIBLE);
        // A Facebook sign-up registers under an e-mail starting with facebook and the default
        // portal, and the code is then looked up by that e-mail.
        assertTrue(activity.pendingEmail.startsWith("facebook"));
        assertEquals(TestSupport.PORTAL, activity.pendingPortal);
        type(activity.views.verificationCode, StandInServer.verificationCode(activity.pendingEmail));
        activity.views.verificationSubmit.performClick();
        waitFor(activity::isFinishing);
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());

        // A sign-in that already has an account is not registered again.
        SignUpActivity again = signUp();
        LoginManager.signInAs("fb-token-demo");
        again.views.facebookSignup.performClick();
        // The demo token already has an account, so the screen reports a duplicate instead of
        // registering again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null
                && dialogText().equals(app.getString(R.string.login_duped)));
    }
}
