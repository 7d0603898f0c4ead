/*
 * Runs the parental-control screen. A menu's first two rows toggle the lock switch or open a
 * change-password form, and the other rows fetch a category list from the profile's portal on a
 * background thread and show it with an adapter for that kind. The switch writes "pc_lock" and
 * Config.lockState as soon as it changes. Category adapters get this activity as their filter.
 * onParentalItemClick looks a click's position up in categories, which showCategories replaces
 * together with the adapter, so the two stay in step.
 */
package tv.galviren.app.activities.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.binding.ParentalControlViews;
import app.binding.PasswordFormViews;
import app.callbacks.ItemSelectListener;
import app.callbacks.OptionMarker;
import app.database.CategoryDatabase;
import app.database.ProfileStore;
import app.databinding.CategoryItemBinding;
import app.dialog.BaseActivity;
import app.tv.adapter.OptionsAdapter;
import app.tv.adapter.SeriesCategoryAdapter;
import app.tv.adapter.TvCategoryAdapter;
import app.tv.adapter.VodCategoryAdapter;
import app.ui.listeners.ParentalControlFocusRunnable;
import app.ui.listeners.ParentalPasswordClickListener;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.android.core.api.ApiClient;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Parental control, opened from the settings password dialog: the parental lock switch that Home
 * reads ("pc_lock"), the change-password form, and the live, movie and series categories of the
 * profile's portal, where a click locks or unlocks a category for the profile.
 */
public class ParentalControlActivity extends BaseActivity implements OptionMarker, ItemSelectListener {
    public ParentalControlViews views;
    public Context appContext;
    public SharedPreferences preferences;
    public Profile profile;
    /**
     * Holds per-profile lock flags keyed by category id and type; onParentalItemClick reads and
     * flips them.
     */
    public CategoryDatabase lockStore;
    /**
     * Holds the rows of the list on screen, each with category_id and category_name;
     * showCategories replaces it whole.
     */
    public ArrayList<HashMap<String, String>> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new ParentalControlViews(getLayoutInflater().inflate(R.layout.activity_parental_control, null));
        setContentView(views.root);
        setupWindow();

        preferences = getSharedPreferences("com.tv.galviren.tvapp", MODE_PRIVATE);
        appContext = getApplicationContext();
        // The default profile supplies both the portal credentials and the name that category
        // locks are stored under.
        profile = new ProfileStore(this).getProfile(Config.defaultProfile);
        lockStore = new CategoryDatabase(this);

        // Any stored value other than "no" counts as locked, as in Home
        views.lockSwitch.setChecked(!"no".equals(preferences.getString("pc_lock", "no")));
        // The listener is attached after the initial setChecked, so opening the screen does not
        // rewrite pc_lock. Every later change, including a toggle from menu row 0, writes it along
        // with Config.lockState.
        views.lockSwitch.setOnCheckedChangeListener((button, checked) -> {
            preferences.edit().putString("pc_lock", checked ? "yes" : "no").apply();
            Config.lockState = checked ? "locked" : "unlokced";
        });

        // The menu order fixes the positions that onItemSelected and loadCategories switch on: 0
        // lock, 1 change password, 2 live, 3 movies, 4 series.
        OptionsAdapter menu = new OptionsAdapter(this, new ArrayList<>(Arrays.asList(getString(R.string.parental_lock),
                getString(R.string.parental_change_password), getString(R.string.parental_live),
                getString(R.string.parental_movies), getString(R.string.parental_series))));
        menu.listener = this;
        views.list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        views.list.setAdapter(menu);
        // The categories list gets only its layout manager here; showCategories sets its adapter
        // once a load finishes.
        views.categories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The live categories are shown first, with focus on their menu row
        onItemSelected(null, 2);
        // The runnable is posted to the list's message queue, so ParentalControlFocusRunnable runs
        // after onCreate returns rather than inside it.
        views.list.post(new ParentalControlFocusRunnable(this));
    }

    @Override
    public void onItemSelected(View view, int position) {
        // view is not used, so onCreate can pass null for the first load. Any position other than
        // 0 and 1 goes to loadCategories, which treats every position except 2 and 3 as series.
        switch (position) {
            case 0:
                // toggle flips the switch's state, which fires the listener set in onCreate and so
                // writes pc_lock.
                views.lockSwitch.toggle();
                break;
            case 1:
                showPasswordForm();
                break;
            default:
                loadCategories(position);
                break;
        }
    }

    private void showPasswordForm() {
        // A fresh form and dialog are built on each call, so nothing typed earlier carries over.
        PasswordFormViews passwordForm = new PasswordFormViews(getLayoutInflater().inflate(R.layout.parental_password_dialog, null));
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(passwordForm.root);
        passwordForm.okButton.setOnClickListener(new ParentalPasswordClickListener(this, passwordForm, dialog));
        dialog.show();
    }

    /**
     * Fetches the categories of menu row 2 (live), 3 (movies) or 4 (series) from the portal and
     * lists them.
     */
    private void loadCategories(int position) {
        // Example: position 3 gives get_vod_categories, while position 4, or any value other than
        // 2 or 3, gives get_series_categories.
        final String action = position == 2 ? "get_live_categories" : position == 3 ? "get_vod_categories" : "get_series_categories";
        // The profile's username and password go through Encrypt.decrypt and then encodeParam
        // before entering the query string.
        final String url = Config.serverUrl(profile) + "/player_api.php?username=" + LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username))
                + "&password=" + LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)) + "&action=" + action;
        // Each call starts its own thread, and showCategories applies the results in the order
        // they arrive.
        new Thread(() -> {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                // ApiClient.get returns null on failure; the JSONArray constructor then throws on
                // null or malformed text, and the catch below takes either case.
                JSONArray array = new JSONArray(ApiClient.get(url));
                for (int i = 0; i < array.length(); i++) {
                    // A category missing category_id or category_name stops the loop there, and
                    // the entries already added are still shown.
                    JSONObject category = array.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<>();
                    item.put("category_id", category.getString("category_id"));
                    item.put("category_name", category.getString("category_name"));
                    list.add(item);
                }
            } catch (Exception e) {
                // no answer or no list: an empty list is shown
            }
            // The result is handed back to the UI thread, since showCategories sets views and the
            // categories field.
            runOnUiThread(() -> showCategories(position, list));
        }).start();
    }

    private void showCategories(int position, ArrayList<HashMap<String, String>> list) {
        // categories and the new adapter hold the same list object, so the position passed to
        // onParentalItemClick matches the row shown.
        categories = list;
        // The adapter choice mirrors loadCategories: 2 live, 3 movies, anything else series.
        if (position == 2) {
            TvCategoryAdapter adapter = new TvCategoryAdapter(this, list);
            adapter.filter = this;
            views.categories.setAdapter(adapter);
        } else if (position == 3) {
            VodCategoryAdapter adapter = new VodCategoryAdapter(this, list);
            adapter.filter = this;
            views.categories.setAdapter(adapter);
        } else {
            SeriesCategoryAdapter adapter = new SeriesCategoryAdapter(this, list);
            adapter.filter = this;
            views.categories.setAdapter(adapter);
        }
    }

    /**
     * Locks the clicked category for the profile, or unlocks it when it was locked. The lookups
     * use the types "TV", "VOD" and "SERIES".
     */
    public void onParentalItemClick(CategoryItemBinding binding, int position, String type) {
        // Example: "Live" maps to "TV" and "Series" to "SERIES"; any other string passes through
        // as it is, so only a type already spelled as stored finds its lock.
        String lockType = type.equals("Live") ? "TV" : type.equals("Series") ? "SERIES" : type;
        String categoryId = categories.get(position).get("category_id");
        // Locks are kept per category id, type and profile name, so the same category can be
        // locked for one profile and open for another.
        boolean locked = !lockStore.isLocked(categoryId, lockType, profile.name);
        lockStore.setLocked(categoryId, lockType, profile.name, locked);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the check
        // shows.
        binding.checkIcon.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    }
}
