/*
 * Exercises SettingsActivity and ParentalControlActivity under Robolectric against the local test
 * server: the eight menu pages, parental gate and locks, update download, speed test, content
 * request, feedback and logout. setUp signs in, fixes a landscape 960×540 dp screen, writes the
 * account preferences the account page shows, and sets the parental password. tearDown signs out
 * of LoginManager and FirebaseAuth and relocks Config.lockState, because these are shared statics.
 * Pages are opened by clicking options-list rows by index, and views are found by walking the view
 * tree for text or type. Network results are awaited with waitUntil, and requests the server
 * received are read back from its request log.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.tv.galviren.tvapp.R;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.database.CategoryDatabase;
import app.database.ProfileStore;
import app.settings.pages.SpeedTestPage;
import app.update.StorageUtil;
import standin.StandInServer;
import tv.galviren.app.activities.tv.LoginActivity;
import tv.galviren.app.activities.tv.ParentalControlActivity;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/** Settings screen: every page, parental control, speed test, feedback, logout (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application context, used to open the same databases and preference stores the
     * activities write to.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signedIn();
        // Qualifiers apply to activities built afterwards, so every screen in these tests is laid
        // out for the same landscape size.
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land");
        prefs = TestSupport.prefs();
        // exp_date is epoch seconds as a String. user_plan "12" shows as Yearly, user_type "1" as
        // Active, and linked false puts a Link button on the account page. commit() writes
        // synchronously, so the values are stored before any activity reads them.
        prefs.edit().putString("exp_date", "1924992000").putString("user_plan", "12").putString("user_type", "1")
                .putBoolean("linked", false).commit();
        // The parental gate accepts this password when no stored one exists.
        Config.parentalPassword = "0000";
    }

    @After
    public void tearDown() {
        LoginManager.signInAs(null);
        FirebaseAuth.getInstance().signOut();
        // parentalLockSwitchWritesThePreferenceHomeReads changes Config.lockState, so it is put
        // back for later tests.
        Config.lockState = "locked";
    }

    private static void idle() {
        // Runs 100 ms of main-looper time per call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 100 ms looper time plus 50 ms real sleep, about 15 seconds of wall
        // time. Unlike an asserting wait, it returns quietly on timeout, so each caller checks the
        // outcome itself.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One last idle runs callbacks posted just after the condition became true.
        idle();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void click(RecyclerView list, int position) {
        // The idle first lets the RecyclerView lay out its rows. Otherwise
        // findViewHolderForAdapterPosition returns null and the click throws a
        // NullPointerException.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Page indexes follow the menu order: 0 Account, 1 App, 2 Language, 3 Parental control, 4
     * Request content, 5 Speed test, 6 Support, 7 Log out.
     */
    private static SettingsActivity openPage(int page) {
        SettingsActivity activity = open();
        click(activity.binding.optionsList, page);
        return activity;
    }

    private static List<String> texts(View view) {
        // Collects text depth-first in layout order. Buttons and EditTexts are TextViews, so their
        // labels are included, for example the "Link" button on the account page.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static String dialogTitle() {
        // Throws if the latest dialog has no dialog_title view, so callers wait for the right
        // dialog first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    private static List<String> requests() throws Exception {
        File log = StandInServer.requestLog().toFile();
        // One request per line. Before the server has logged anything the file is absent and an
        // empty list is returned, so size() still works as a baseline.
        return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    @Test
    public void menuListsTheEightPagesShowsTheFirstAndAClickShowsItsPage() {
        SettingsActivity activity = open();
        RecyclerView list = activity.binding.optionsList;
        idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_option_name)).getText().toString());
        }
        assertEquals(List.of("Account", "App", "Language", "Parental control", "Request content", "Speed test", "Support", "Log out"), labels);
        // At open, the first page is selected and already shown.
        assertEquals(0, activity.selectedIndex);
        assertTrue(texts(activity.currentView).contains("Username"));
        click(list, 2);
        assertEquals(2, activity.selectedIndex);
        assertTrue(texts(activity.currentView).contains("Audio language"));
        // A page switch replaces the content view in place, at the same child index of
        // optionsParent.
        assertEquals(activity.contentIndex, activity.optionsParent.indexOfChild(activity.currentView));
    }

    @Test
    public void accountPageShowsTheProfileAndTheAccountPreferences() {
        SettingsActivity activity = open();
        List<String> rows = texts(activity.currentView);
        // The expected date is formatted here from the same seconds value times 1000 with the
        // default time zone, so it follows the machine's zone as the page does.
        String expiry = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(1924992000000L));
        // Label and value pairs in row order. Link appears because linked is false, and the
        // version string comes from the build.
        assertEquals(List.of("Username", "demo", "Plan", "Yearly", "Status", "Active", "Expires", expiry,
                "Facebook account", "Link", "Version", "2.1.81"), rows);
    }

    @Test
    public void planAndStatusTextsFollowTheUserTypeAndPlan() {
        // Each case is user_type, user_plan, expected plan text and expected status. Plan 5 has no
        // text, user_type 2 and 3 name the plan whatever the plan code, and user_type 4 shows None
        // and Expired even with plan 12.
        String[][] cases = {{"1", "1", "Monthly", "Active"}, {"1", "3", "Three months", "Active"}, {"1", "6", "Six months", "Active"},
                {"1", "5", "", "Active"}, {"2", "0", "Demo", "Active"}, {"3", "0", "Gift", "Active"}, {"4", "12", "None", "Expired"}};
        for (String[] c : cases) {
            prefs.edit().putString("user_type", c[0]).putString("user_plan", c[1]).commit();
            SettingsActivity activity = open();
            List<String> rows = texts(activity.currentView);
            // Index 3 of the collected texts is the plan value and index 5 is the status value.
            assertEquals(c[2], rows.get(3));
            assertEquals(c[3], rows.get(5));
            // The third row (Status) holds its value in its second child. That TextView is
            // coloured berde when Active and rrojo otherwise.
            int color = ((TextView) ((ViewGroup) ((ViewGroup) activity.currentView).getChildAt(2)).getChildAt(1)).getCurrentTextColor();
            int expected = c[3].equals("Active") ? R.color.berde : R.color.rrojo;
            assertEquals(ResourcesCompat.getColor(activity.getResources(), expected, null), color);
        }
    }

    @Test
    public void facebookLinkOfTheSameAccountIsStoredAndShowsTheLogo() throws Exception {
        // signInAs sets the token the Facebook login hands back. This token belongs to the
        // signed-in demo account.
        LoginManager.signInAs("fb-token-demo");
        SettingsActivity activity = open();
        findButton(activity.currentView, "Link").performClick();
        // Linking goes through the network, so the test waits until the linked preference turns
        // true.
        waitUntil(() -> prefs.getBoolean("linked", false));
        assertTrue(prefs.getBoolean("linked", false));
        assertEquals("Facebook account linked", dialogTitle());
        // After linking, the page shows an image (the Facebook logo) where it showed the Link
        // button.
        assertTrue(findImage(activity.currentView));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Dismissing the result dialog also closes the progress dialog shown during the request.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void facebookLinkWithoutThisAccountShowsTheFailureAlert() throws Exception {
        LoginManager.signInAs("fb-token-nobody");
        SettingsActivity activity = open();
        findButton(activity.currentView, "Link").performClick();
        // The latest dialog alone is not enough, because a progress dialog may be showing. The
        // wait is for one that has a title view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("This Facebook account belongs to another user", dialogTitle());
        assertFalse(prefs.getBoolean("linked", false));
    }

    private static Button findButton(View view, String text) {
        // Returns the first Button with exactly this label in a depth-first walk, or null if there
        // is none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean findImage(View view) {
        // True for any ImageView anywhere in the tree, not a particular one.
        if (view instanceof ImageView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (findImage(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void clearCacheDeletesTheCacheDirectoryAndRunsTheDiskCacheTask() throws Exception {
        AtomicInteger tasks = new AtomicInteger();
        // Each AsyncTask runs on its own thread, and the click blocks for up to five seconds until
        // it finishes. The disk task's work is therefore done before the assertions, and the
        // counter records how many tasks started.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        SettingsActivity activity = openPage(1);
        // A file in a subfolder of the cache directory checks that clearing is recursive.
        File cached = new File(activity.getCacheDir(), "images/poster.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        activity.currentView.findViewById(R.id.deleteCacheButton).performClick();
        assertFalse(cached.exists());
        // Exactly one background task runs for a clear.
        assertEquals(1, tasks.get());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAsksForStorageThenDownloadsTheApk() throws Exception {
        SettingsActivity activity = openPage(1);
        View update = activity.currentView.findViewById(R.id.updateAppButton);
        update.performClick();
        // Without the storage permission, the click only requests it with code 1234 and queues no
        // download.
        assertEquals(1234, shadowOf(activity).getLastRequestedPermission().requestCode);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // Granting through onRequestPermissionsResult with the same code continues straight into
        // the download.
        activity.onRequestPermissionsResult(1234, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not exposed, so ids are scanned upward from 0 until the queued one is
        // found. The count check above ensures the scan ends.
        for (long id = 0; request == null; id++) request = shadowOf(downloads).getRequest(id);
        assertEquals("https://downloads.example/3.apk", shadowOf(request).getUri().toString());
        // The APK is saved under a fixed file name, which the installer intent later opens.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/GalvirenTVUpdate.apk"));
        assertEquals(activity.getString(R.string.app_settings_update_notification), ShadowToast.getTextOfLatestToast());
        // The grant is recorded in a static flag that outlives this activity.
        assertTrue(SettingsActivity.permissionGranted);

        // The finished download opens the installer; back from it, settings opens it once more, then stays usable.
        shadowOf(activity).clearNextStartedActivities();
        // FileProvider keeps each authority's folders for the whole run; this test's folders are new.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Reaches FileProvider's private static cache of path roots by reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The download-complete broadcast is delivered by hand to every receiver registered for
        // it.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete)) {
            receiver.onReceive(activity, complete);
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Each onPostResume checks for a pending install. The first one after the installer
        // reopens it, and the next finds nothing to do.
        activity.onPostResume();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onPostResume();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void languageMenusStoreTheAudioAndSubtitleLanguage() {
        SettingsActivity activity = openPage(2);
        List<Button> buttons = new ArrayList<>();
        // The two language buttons are found by their current labels: Original for audio and
        // Disabled for subtitles.
        for (String text : new String[]{"Original", "Disabled"}) buttons.add(findButton(activity.currentView, text));
        // For each button: the preference key, the stored language code, and the label the button
        // takes afterwards. Audio picks row 1 and subtitles picks row 2 of their popup lists.
        String[][] picks = {{"audio_language", "spa", "Spanish"}, {"subtitle_language", "eng", "English"}};
        int[] items = {1, 2};
        for (int i = 0; i < 2; i++) {
            buttons.get(i).performClick();
            idle();
            // The menu opens in a popup window, so its ListView is searched for inside the latest
            // popup's content view.
            ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            menu.performItemClick(menu.getChildAt(items[i]), items[i], menu.getItemIdAtPosition(items[i]));
            assertEquals(picks[i][1], prefs.getString(picks[i][0], null));
            assertEquals(picks[i][2], buttons.get(i).getText().toString());
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void parentalGateAcceptsThePasswordOrTheRecoveryKeyOnly() {
        // Removing the recovery code and stored password makes the page generate a fresh code, and
        // the gate relies on the password from setUp.
        prefs.edit().remove("parental_recovery").remove("parental_contorl").commit();
        SettingsActivity activity = openPage(3);
        String code = prefs.getString("parental_recovery", null);
        // Five characters, each A to Z or 2 to 9.
        assertEquals(5, code.length());
        assertTrue(code.matches("[A-Z2-9]{5}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.password);
        View ok = dialog.findViewById(R.id.btn_parental_password_ok);

        // An empty field sets an error on the field. A wrong password only shows a toast and
        // starts nothing.
        ok.performClick();
        assertEquals("Enter the password", password.getError().toString());
        password.setText("1234");
        ok.performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText("0000");
        ok.performClick();
        // The right password opens ParentalControlActivity and closes the gate dialog.
        assertEquals(ParentalControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // The code is made once; the key from its first and last letters also opens the screen.
        activity = openPage(3);
        // Opening the page again keeps the stored code instead of making a new one.
        assertEquals(code, prefs.getString("parental_recovery", null));
        // The recovery key is the decimal character codes of the code's first and fifth letters
        // joined together. For a code "AB2CD" that gives "65" + "68" = "6568".
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("" + (int) code.charAt(0) + (int) code.charAt(4));
        dialog.findViewById(R.id.btn_parental_password_ok).performClick();
        assertEquals(ParentalControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ParentalControlActivity openParental() throws InterruptedException {
        // The categories adapter is set only after the categories are loaded in the background, so
        // the test waits for it.
        ParentalControlActivity activity = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
        waitUntil(() -> activity.views.categories.getAdapter() != null);
        return activity;
    }

    private static List<String> categoryNames(ParentalControlActivity activity) {
        List<String> names = new ArrayList<>();
        // The first text in each visible row is the category name.
        for (int i = 0; i < activity.views.categories.getChildCount(); i++) names.add(texts(activity.views.categories.getChildAt(i)).get(0));
        return names;
    }

    @Test
    public void parentalCategoryClicksLockAndUnlockForTheProfile() throws Exception {
        ParentalControlActivity activity = openParental();
        CategoryDatabase locks = new CategoryDatabase(context);
        // The TV categories as the server lists them. Row 1 is Sports, category id "2".
        assertEquals(List.of("News", "Sports", "Kids"), categoryNames(activity));
        View sports = activity.views.categories.getChildAt(1);
        sports.performClick();
        // Locks are stored per category id, content type and profile name, here "Default".
        assertTrue(locks.isLocked("2", "TV", "Default"));
        assertEquals(View.VISIBLE, sports.findViewById(R.id.img_parental_check).getVisibility());
        sports.performClick();
        assertFalse(locks.isLocked("2", "TV", "Default"));
        // When unlocked, the check becomes INVISIBLE rather than GONE, so the row keeps its
        // layout.
        assertEquals(View.INVISIBLE, sports.findViewById(R.id.img_parental_check).getVisibility());

        // Rows 3 and 4 of the side list switch the category list to movies and series. The first
        // category of each, its id and its type are given here.
        String[][] kinds = {{"Action", "11", "VOD"}, {"Crime Series", "21", "SERIES"}};
        for (int row = 3; row <= 4; row++) {
            show(activity, row);
            String[] kind = kinds[row - 3];
            assertEquals(kind[0], categoryNames(activity).get(0));
            activity.views.categories.getChildAt(0).performClick();
            assertTrue(locks.isLocked(kind[1], kind[2], "Default"));
        }
        // A locked category shows its check when listed again.
        show(activity, 4);
        // A category locked earlier shows its check as soon as its list is shown again.
        assertEquals(View.VISIBLE, activity.views.categories.getChildAt(0).findViewById(R.id.img_parental_check).getVisibility());
    }

    private static void show(ParentalControlActivity activity, int row) throws InterruptedException {
        // Each list click installs a new adapter, so the wait compares against the old one instead
        // of checking for any adapter.
        RecyclerView.Adapter<?> before = activity.views.categories.getAdapter();
        click(activity.views.list, row);
        waitUntil(() -> activity.views.categories.getAdapter() != before);
    }

    @Test
    public void parentalLockSwitchWritesThePreferenceHomeReads() throws Exception {
        // "no" makes the switch start unchecked.
        prefs.edit().putString("pc_lock", "no").commit();
        ParentalControlActivity activity = openParental();
        assertFalse(activity.views.lockSwitch.isChecked());
        // Row 0 toggles the lock. It writes "yes" and sets Config.lockState to "locked".
        click(activity.views.list, 0);
        assertEquals("yes", prefs.getString("pc_lock", null));
        assertEquals("locked", Config.lockState);
        activity.views.lockSwitch.performClick();
        assertEquals("no", prefs.getString("pc_lock", null));
        // Switching off writes "no" and sets lockState to the exact string "unlokced".
        assertEquals("unlokced", Config.lockState);
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        // A known recovery code and no stored password, so the recovery key derived from "ABCDE"
        // is valid as the old password.
        prefs.edit().putString("parental_recovery", "ABCDE").remove("parental_contorl").commit();
        ParentalControlActivity activity = openParental();
        click(activity.views.list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText oldPassword = dialog.findViewById(R.id.old_password);
        EditText newPassword = dialog.findViewById(R.id.new_password);
        View ok = dialog.findViewById(R.id.btn_change_password);

        // Checks run in order: empty old password, then empty new password, then a wrong old
        // password. Each failure leaves the dialog open.
        ok.performClick();
        assertEquals("Enter the old password", oldPassword.getError().toString());
        oldPassword.setText("1111");
        ok.performClick();
        assertEquals("Enter the new password", newPassword.getError().toString());
        newPassword.setText("4321");
        ok.performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The recovery key is accepted as the old password.
        oldPassword.setText(StorageUtil.getRecoveryKey(context));
        ok.performClick();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The new password is stored under parental_contorl, and the recovery code is removed, so
        // the key cannot be used again.
        assertEquals("4321", prefs.getString("parental_contorl", null));
        assertFalse(prefs.contains("parental_recovery"));
        assertFalse(dialog.isShowing());

        // Again at once, with no recovery code left: only the old password is taken.
        click(activity.views.list, 1);
        dialog = ShadowDialog.getLatestDialog();
        oldPassword = dialog.findViewById(R.id.old_password);
        ((EditText) dialog.findViewById(R.id.new_password)).setText("8765");
        // With no recovery code left, only the stored password 4321 is accepted as the old one.
        oldPassword.setText("1111");
        dialog.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        oldPassword.setText("4321");
        dialog.findViewById(R.id.btn_change_password).performClick();
        assertEquals("8765", prefs.getString("parental_contorl", null));
    }

    @Test
    public void contentRequestPostsTheFormAndShowsThanks() throws Exception {
        SettingsActivity activity = openPage(4);
        View page = activity.currentView;
        EditText country = page.findViewById(R.id.content_country);
        EditText name = page.findViewById(R.id.content_name);
        Button send = page.findViewById(R.id.content_submit);
        send.performClick();
        // Country is checked before name. Each empty field gets the same error text.
        assertEquals("This field is empty", country.getError().toString());
        country.setText("Spain");
        send.performClick();
        assertEquals("This field is empty", name.getError().toString());

        // The count before sending marks where this request's line will appear in the request log.
        int before = requests().size();
        name.setText("Big Buck Bunny");
        send.performClick();
        // The thanks text replaces the form inside the page once the server has answered.
        waitUntil(() -> page.findViewById(R.id.dialog_text) != null);
        assertEquals("We will look into your request.", ((TextView) page.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(View.GONE, send.getVisibility());
        String line = requests().get(before);
        // The line is the posted JSON. Kind defaults to Movie, and the username comes from the
        // signed-in profile.
        assertTrue(line, line.contains("\"action\":\"request_content\"") && line.contains("\"kind\":\"Movie\"")
                && line.contains("\"country\":\"Spain\"") && line.contains("\"name\":\"Big Buck Bunny\"") && line.contains("\"username\":\"demo\""));
    }

    @Test
    public void feedbackPagePostsSendFeedbackAndShowsThanks() throws Exception {
        SettingsActivity activity = openPage(6);
        View page = activity.currentView;
        EditText title = page.findViewById(R.id.feedback_title);
        EditText content = page.findViewById(R.id.feedback_content);
        View submit = page.findViewById(R.id.feedback_submit);
        submit.performClick();
        // Title is checked before content, as the content-request form checks country before name.
        assertEquals("This field is empty", title.getError().toString());
        title.setText("Buffering");
        submit.performClick();
        assertEquals("This field is empty", content.getError().toString());

        int before = requests().size();
        content.setText("The news channel stops");
        submit.performClick();
        waitUntil(() -> page.findViewById(R.id.dialog_text) != null);
        assertEquals("Your message was sent.", ((TextView) page.findViewById(R.id.dialog_text)).getText().toString());
        // The button row is hidden after sending, so the form cannot be sent twice.
        assertEquals(View.GONE, page.findViewById(R.id.feedback_buttons).getVisibility());
        String line = requests().get(before);
        assertTrue(line, line.contains("\"action\":\"send_feedback\"") && line.contains("\"title\":\"Buffering\"")
                && line.contains("\"content\":\"The news channel stops\"") && line.contains("\"username\":\"demo\""));
    }

    @Test
    public void speedTestMeasuresThePortalAndDrawsTheCharts() throws Exception {
        SettingsActivity activity = openPage(5);
        View page = activity.currentView;
        Button start = page.findViewById(R.id.startButton);
        assertEquals("Start test", start.getText().toString());
        start.performClick();
        // The start button stays disabled for the whole run, and re-enabling it marks the end.
        assertFalse(start.isEnabled());
        waitUntil(start::isEnabled);
        assertEquals("Restart test", start.getText().toString());
        for (int[] ids : new int[][]{{R.id.ping_text, R.id.chart_ping}, {R.id.download_text, R.id.chart_download}, {R.id.upload_text, R.id.chart_upload}}) {
            String text = ((TextView) page.findViewById(ids[0])).getText().toString();
            // Each result is a number with ms or Mbps and not a zero reading, so every measurement
            // actually reached the portal.
            assertTrue(text, text.matches("[0-9.,]+ (ms|Mbps)") && !text.startsWith("0 "));
            // Each result also gets a chart, which is added as the first child of its container.
            assertTrue(((LinearLayout) page.findViewById(ids[1])).getChildAt(0) instanceof GraphicalView);
        }
        // The gauge turns furthest for the fastest lines, past 100 Mbps too.
        SpeedTestPage gauge = (SpeedTestPage) activity.options.get(5);
        assertEquals(240, gauge.speedToAngle(100));
        // Angles are capped at 240 degrees from 100 Mbps upward, so 500 Mbps turns the gauge no
        // further than 100.
        assertEquals(240, gauge.speedToAngle(500));
    }

    @Test
    public void speedTestReportsAnUnreachableOrMissingHost() throws Exception {
        // The profile's portal is replaced with a loopback address on port 9, where the test
        // expects the connection to fail. The values are stored encrypted, as the app reads them.
        new ProfileStore(context).saveProfile("Default", Encrypt.encrypt("demo"), Encrypt.encrypt("demo123"), Encrypt.encrypt("http://127.0.0.1:9"));
        SettingsActivity activity = openPage(5);
        Button start = activity.currentView.findViewById(R.id.startButton);
        start.performClick();
        waitUntil(start::isEnabled);
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Restart test", start.getText().toString());

        activity = open();
        // Deleting every user_history row leaves no profile to take the host from.
        new ProfileStore(context).getWritableDatabase().delete("user_history", null, null);
        click(activity.binding.optionsList, 5);
        Button again = activity.currentView.findViewById(R.id.startButton);
        again.performClick();
        waitUntil(() -> again.getText().toString().startsWith("There was"));
        // With no host, the error text is written onto the start button instead of a toast.
        assertEquals(context.getString(R.string.problem_getting_host), again.getText().toString());
    }

    @Test
    public void logoutYesDeletesTheProfileSignsOutAndOpensLogin() {
        LoginManager.signInAs("fb-token-demo");
        // The user is signed into both LoginManager and FirebaseAuth, so logout must clear both.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-demo"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        SettingsActivity activity = openPage(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes deletes the Default profile, signs out of Firebase, opens LoginActivity and finishes
        // settings.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(new ProfileStore(context).hasProfile("Default"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutNoReturnsToTheAccountPage() {
        SettingsActivity activity = openPage(7);
        // No keeps the profile and returns the menu to the first page, Account.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertEquals(0, activity.selectedIndex);
        assertTrue(texts(activity.currentView).contains("Username"));
        assertTrue(new ProfileStore(context).hasProfile("Default"));
    }
}
