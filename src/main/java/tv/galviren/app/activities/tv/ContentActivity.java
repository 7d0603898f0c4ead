/*
 * Shows a landscape browser for live channels, movies or series, chosen by Config.platform.
 * onCreate sizes the top bar, the category sidebar and the grid from the real display metrics,
 * then starts one category task. That task fetches the server's categories, adds local entries
 * (favorites, in progress), drops locked or filtered categories, fills the sidebar, opens a first
 * category and chains the matching load task. The load task fills the shared items list on a
 * background thread and installs a grid adapter in onPostExecute. Adapter callbacks then drive
 * playback, favorites and category changes, through categoryId, items, cachedItems and the static
 * Config fields categoryList, channelList and categoryIndex. D-pad keys and back slide the sidebar
 * in and out.
 */
package tv.galviren.app.activities.tv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.tv.galviren.tvapp.R;

import app.callbacks.ItemMarker;
import app.callbacks.ItemSelectListener;
import app.database.CategoryDatabase;
import app.database.FilterStore;
import app.database.ProfileStore;
import app.database.StreamDatabaseHelper;
import app.databinding.ContentViews;
import app.dialog.BaseActivity;
import app.tv.adapter.CategoryAdapter;
import app.tv.adapter.ChannelAdapter;
import app.tv.adapter.VodAdapter;
import app.tv.adapter.SeriesAdapter;
import app.ui.listeners.ContentClearSearchListener;
import app.ui.listeners.ContentDismissClick;
import app.ui.listeners.ContentFocusRunnable;
import app.ui.listeners.ContentRefreshRunnable;
import app.ui.listeners.ContentResetRunnable;
import app.ui.listeners.ContentSearchActionListener;
import app.ui.listeners.ContentSearchClick;
import app.ui.listeners.ContentSearchFocusListener;
import app.ui.listeners.SeriesResumeDeleteClick;
import app.ui.listeners.ContentSortClickListener;
import app.ui.listeners.ContentSortFocusListener;
import app.ui.listeners.ContentToggleListener;
import app.ui.listeners.VodResumeDeleteClick;
import app.ui.listeners.RowFocusRunnable;
import app.ui.listeners.SearchClearListener;
import app.ui.listeners.SearchFocusListener;
import app.ui.listeners.SeriesInfoLoader;
import app.update.MapListTypeToken;
import app.update.MultipartUploader;
import app.update.ScreenMetrics;
import app.update.StorageUtil;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.android.core.api.ApiClient;
import common.util.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Implements both adapter callback interfaces, so the category adapter and the three grid adapters
 * all report back to this activity. Most state lives in public fields, and each listener class
 * used here is constructed with this activity.
 */
public class ContentActivity extends BaseActivity implements ItemMarker, ItemSelectListener {
    /**
     * Only the adapter that matches Config.platform is created by a load task. onItemClick and
     * onItemLongClick read items back through it by grid position: channels, vods or items.
     */
    public ChannelAdapter liveAdapter = null;
    public VodAdapter vodAdapter = null;
    public SeriesAdapter seriesAdapter = null;
    public CategoryAdapter categoryAdapter = null;
    /**
     * Sent as the sort parameter of every stream request. onItemSelected resets it to "default"
     * whenever a new category opens.
     */
    public String sortOrder = "default";
    /**
     * Items of the open category, as string maps. Each load task assigns a new list at the start
     * of doInBackground, and the static add helpers append to it from the background thread, so it
     * is complete only once onPostExecute runs.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * Static, so it outlives this instance. It holds the last live or movie search results, is
     * reset to an empty list in onCreate, and for TV and FAV is refilled from the
     * tv_arraylist_search preference.
     */
    public static ArrayList<HashMap<String, String>> cachedItems;
    /**
     * Read from the forFavorNot extra. Only LiveCategoriesTask uses it, and only for the TV
     * platform, to open the favorites entry first.
     */
    public boolean forFavorites = false;
    public String categoryName = "0";
    /**
     * Id of the open category as sent to the server, or a local id: 99999 favorites, 99998 search
     * results, 99997 in progress. Load tasks branch on it to pick the request, and onItemClick and
     * onItemLongClick branch on 99997.
     */
    public String categoryId = "0";
    /**
     * When true, the category tasks keep only categories whose FilterStore state for their name is
     * "yes". onCreate sets it from the reseller setting and the filter_status preference.
     */
    public boolean filterEnabled = false;
    public String searchQuery = "";
    /**
     * Set outside this class. Each load task that sees it true runs a search and sets it back to
     * false in doInBackground.
     */
    public boolean isSearching = false;
    /**
     * True while the category sidebar is off screen. onKeyUp and onBackPressed branch on it.
     * hideSidebar sets it only when its animation ends, while showSidebar clears it at once.
     */
    public boolean sidebarHidden = false;
    /**
     * Grid position last left or acted on. LiveLoadTask keeps it only after a restart; every other
     * load resets it to 0.
     */
    public int selectedPosition = 0;
    /**
     * Together with atRowStart, makes the D-pad left press that lands on a row's first cell leave
     * the sidebar closed. See onItemFocusChanged and onKeyUp.
     */
    public boolean focusSkipped = false;
    /**
     * The first back press sets it, and a ContentResetRunnable built with this activity is posted
     * 2000 ms later. A back press while it is still true leaves the screen.
     */
    public boolean backPressedOnce = false;
    /**
     * Makes refreshIfPending post a ContentRefreshRunnable. It is set when a category is picked,
     * on restart and when D-pad right hides the sidebar, and refreshIfPending never clears it.
     */
    public boolean refreshPending = false;
    /**
     * True when the intent carried the HasRestart extra. LiveLoadTask then keeps selectedPosition,
     * and onItemSelected clears the flag once the user picks a category.
     */
    public boolean hasRestart = false;
    public FirebaseAnalytics analytics;
    public StreamDatabaseHelper favoritesStore;
    public CategoryDatabase lockStore;
    public ScreenMetrics screenMetrics;
    public Profile profile;
    public FilterStore filterStore;
    public SharedPreferences prefs;
    public ArrayList<HashMap<String, String>> categories;
    /**
     * Sidebar index opened first. For live, index 1 is the first server category after favorites.
     * Movies and series use 2 because favorites and in progress take 0 and 1. Example: server
     * categories A and B give the movie sidebar favorites, in progress, A, B, so index 2 opens A.
     */
    public int liveCategoryIndex = 1;
    public int vodCategoryIndex = 2;
    public int seriesCategoryIndex = 2;
    /**
     * Column count of every grid layout manager, and also the divisor for the sidebar width and
     * the cell widths in onCreate.
     */
    public int columnCount = 6;
    public ContentViews views;
    /**
     * Real display height in pixels, kept as a float so that topBarHeight / screenHeight in
     * onCreate is a fraction rather than an integer division that would give 0.
     */
    public float screenHeight;
    public int topBarHeight;
    public AlertDialog dialog;
    /**
     * True when focus sits on a first-column grid cell, worked out with a fixed modulus of 6 in
     * onItemFocusChanged.
     */
    public boolean atRowStart;
    public boolean atRowEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fixes landscape before the window is built, so the width and height read below are those
        // of the landscape panel.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // requestWindowFeature has to run before any content is set, so the no-title feature and
        // the fullscreen flag come ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Inflated without a parent. The root is cast to FrameLayout further down, so the layout's
        // root element must be a FrameLayout or that cast throws ClassCastException.
        View root = getLayoutInflater().inflate(R.layout.activity_content, null, false);
        // Every lookup goes through requireView, so a layout missing any of these ids fails here
        // with the id's resource name instead of with a null pointer later.
        ImageButton btnSearch = requireView(root, R.id.btn_search);
        ImageButton btnSearchCancel = requireView(root, R.id.btn_search_cancel);
        ImageButton btnShowSearchView = requireView(root, R.id.btn_show_search_view);
        ImageButton btnSort = requireView(root, R.id.btn_sort);
        LinearLayout categoryNameLayout = requireView(root, R.id.category_name);
        EditText edSearch = requireView(root, R.id.ed_search);
        RecyclerView gridView = requireView(root, R.id.gridView);
        LinearLayout headerSecondary = requireView(root, R.id.header_secondary);
        ImageView imgMenu = requireView(root, R.id.img_menu);
        FrameLayout layoutCatViewMain = requireView(root, R.id.layout_cat_view_main);
        FrameLayout layoutHeader = requireView(root, R.id.layout_header);
        FrameLayout layoutSearch = requireView(root, R.id.layout_search);
        RecyclerView listviewCatCh = requireView(root, R.id.listview_cat_ch);
        CircularProgressIndicator progressBar = requireView(root, R.id.progress_bar);
        FrameLayout progressBarContainer = requireView(root, R.id.progress_bar_container);
        ImageView searchFlair = requireView(root, R.id.search_flair);
        LinearLayout timeHolder = requireView(root, R.id.time_holder);
        TextView txtCatName = requireView(root, R.id.txt_cat_name);
        TextView txtDateCh = requireView(root, R.id.txt_date_ch);
        TextView txtTimeCh = requireView(root, R.id.txt_time_ch);
        FrameLayout rootLayout = (FrameLayout) root;
        // Gathers all looked-up views into one holder. The rest of this class reaches the views
        // only through this field.
        views = new ContentViews(rootLayout, btnSearch, btnSearchCancel, btnShowSearchView, btnSort,
                categoryNameLayout, edSearch, gridView, headerSecondary, imgMenu, layoutCatViewMain,
                layoutHeader, layoutSearch, listviewCatCh, progressBar, progressBarContainer,
                searchFlair, timeHolder, txtCatName, txtDateCh, txtTimeCh);
        setContentView(rootLayout);
        setupWindow();
        // From API 28, the window may draw into the short-edge display cutout and the status bar
        // becomes translucent, so content can extend to the panel edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setAttributes(layoutParams);
        }
        // Private preferences file. It holds the profile name read here, filter_status, the
        // restart keys written in onItemClick and the stored search list.
        prefs = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
        screenMetrics = new ScreenMetrics(this);
        float density = screenMetrics.getDensity();

        DisplayMetrics metrics = new DisplayMetrics();

        // getRealMetrics reports the full panel, including the area system bars would take, which
        // fits the immersive flags applied in onWindowFocusChanged.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        float screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // getDimension returns pixels. The grid, the sidebar and the search flair are all pushed
        // down by this height.
        topBarHeight = (int) getResources().getDimension(R.dimen.topbar_height);

        // Example: a 1920 px wide panel divided by 6 columns gives a 320 px sidebar, and
        // headerWidth adds 5 dp to that.
        int sidebarWidth = (int) (screenWidth / columnCount);
        int headerWidth = screenMetrics.dpToPx(5) + sidebarWidth;
        int sidebarHeight = screenMetrics.dpToPx(250);
        // 30 dp converted by hand with the density factor, for example 90 px at density 3.
        Config.thumbWidth = (int) (density * 30);

        int widthPx;
        int heightPx;

        // Cell sizes are stored in static Config fields. Movies and series get one column wide and
        // two rows below the top bar less 7 dp. Live gets one column less 7 dp, and four rows on
        // TV devices or three otherwise. Example: height 1080, top bar 100, density 2: movie rows
        // are (1080-100-14)/2 = 483 px, and TV-device live rows are (1080-100)/4 = 245 px. Any
        // other platform value leaves the Config sizes untouched.
        switch (Config.platform) {
            case "VOD":
                widthPx = (int) (screenWidth / columnCount);
                heightPx = (metrics.heightPixels - topBarHeight - screenMetrics.dpToPx(7)) / 2;
                Config.vodColumnWidth = widthPx;
                Config.vodRowHeight = heightPx;
                break;
            case "TV":
            case "FAV":
                widthPx = (int) (screenWidth / columnCount) - screenMetrics.dpToPx(7);
                heightPx = (metrics.heightPixels - topBarHeight) / (Config.isTvDevice ? 4 : 3);
                Config.vodColumnWidth = widthPx;
                Config.vodRowHeight = heightPx;
                break;
            case "SERIES":
                widthPx = (int) (screenWidth / columnCount);
                heightPx = (metrics.heightPixels - topBarHeight - screenMetrics.dpToPx(7)) / 2;
                Config.vodColumnWidth = widthPx;
                Config.vodRowHeight = heightPx;
                break;
        }
        // A stored xciptv_profile name overrides Config.defaultProfile before the profile is
        // loaded two lines below.
        if (prefs.contains("xciptv_profile")) {
            Config.defaultProfile = prefs.getString("xciptv_profile", null);
        }
        analytics = FirebaseAnalytics.getInstance(this);
        favoritesStore = new StreamDatabaseHelper(getApplicationContext());
        lockStore = new CategoryDatabase(getApplicationContext());
        filterStore = new FilterStore(getApplicationContext());
        // Loaded by name from Config.defaultProfile. Every server URL in this class is built from
        // this object, with its password passed through Encrypt.decrypt.
        profile = new ProfileStore(getApplicationContext()).getProfile(Config.defaultProfile);
        // Clears any static search cache left by an earlier instance. LiveCategoriesTask may
        // refill it from preferences.
        cachedItems = new ArrayList<>();
        views.edSearch.setFocusable(true);
        views.layoutSearch.setVisibility(View.GONE);
        // Renders the background drawable at its intrinsic size and crops the strip beside the
        // grid, so the sidebar shows the part of the picture it covers. Example: a 1920x1080
        // drawable on a 1080 px panel with a 120 px top bar gives heightScaled 120, and the crop
        // spans x from 0 to 5 dp + 320, and y from 120 to 1080.
        Drawable background = getResources().getDrawable(backgroundDrawableId, null);
        int width = background.getIntrinsicWidth();
        int height = background.getIntrinsicHeight();
        int heightScaled = (int)(height * (topBarHeight / screenHeight));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        background.draw(canvas);
        // The crop width is one sixth of the drawable's own width, not of the screen, plus 5 dp,
        // which is the same shape as headerWidth.
        int columnWidth = width/ columnCount;
        bitmap = Bitmap.createBitmap(bitmap, 0, heightScaled, screenMetrics.dpToPx(5) + columnWidth, height - heightScaled);
        views.layoutCatViewMain.setBackground(new BitmapDrawable(getResources(), bitmap));

        // The extras bundle is used without a null check, so this activity expects to be started
        // with extras.
        Bundle extras = getIntent().getExtras();
        forFavorites = extras.getBoolean("forFavorNot", false);
        // On a restart, the stored live category index and grid position replace the defaults, so
        // LiveCategoriesTask opens that category and LiveLoadTask keeps the position.
        if (extras.getBoolean("com.tv.galviren.tvapp.HasRestart", false)) {
            hasRestart = true;
            liveCategoryIndex = extras.getInt("com.tv.galviren.tvapp.PendingLiveCategory");
            selectedPosition = extras.getInt("com.tv.galviren.tvapp.PendingLivePosition");
        }
        FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) views.layoutHeader.getLayoutParams();
        topBarParams.height = topBarHeight;
        views.layoutHeader.setLayoutParams(topBarParams);
        // The sidebar is headerWidth wide and starts just below the top bar.
        FrameLayout.LayoutParams sidebarParams = (FrameLayout.LayoutParams) views.layoutCatViewMain.getLayoutParams();
        sidebarParams.width = headerWidth;
        sidebarParams.setMargins(0, topBarHeight, 0, 0);
        views.layoutCatViewMain.setLayoutParams(sidebarParams);
        // A restart opens straight into the grid. The sidebar is set to the same off-screen X that
        // hideSidebar animates to, then hidden and made unfocusable, and the grid takes focus. As
        // in hideSidebar, a ContentFocusRunnable is posted after 1500 ms.
        if (hasRestart) {
            views.layoutCatViewMain.setX(-(headerWidth * 2));
            views.listviewCatCh.setFocusable(false);
            views.btnShowSearchView.setFocusable(false);
            views.btnSort.setFocusable(false);
            refreshPending = true;
            views.gridView.setFocusable(true);
            sidebarHidden = true;
            focusSkipped = true;
            views.layoutCatViewMain.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new ContentFocusRunnable(this), 1500);
        }
        // The grid gets 3 dp side margins and starts below the top bar, like the sidebar and the
        // search flair.
        FrameLayout.LayoutParams gridViewParams = (FrameLayout.LayoutParams) views.gridView.getLayoutParams();
        int margin = screenMetrics.dpToPx(3);
        gridViewParams.setMargins(margin, topBarHeight, margin, 0);
        views.gridView.setLayoutParams(gridViewParams);
        FrameLayout.LayoutParams searchLayoutParams = (FrameLayout.LayoutParams) views.searchFlair.getLayoutParams();
        searchLayoutParams.setMargins(0, topBarHeight, 0, 0);
        views.searchFlair.setLayoutParams(searchLayoutParams);
        // btnShowSearchView and, on touch devices, the time holder share SearchClearListener.
        views.btnShowSearchView.setOnClickListener(new SearchClearListener(this));
        views.btnSearchCancel.setOnClickListener(new ContentClearSearchListener(this));
        views.btnSort.setOnClickListener(new ContentSortClickListener(this));
        // Touch devices get the hover icon variants up front and a sort button of 41 by 20 dp. On
        // TV devices, focus listeners are attached to the same buttons instead.
        if (!Config.isTvDevice) {
            VectorDrawableCompat searchIcon = VectorDrawableCompat.create(getResources(), R.drawable.btn_search_hover, getTheme());
            views.btnShowSearchView.setImageDrawable(searchIcon);
            views.btnSearch.setImageDrawable(searchIcon);
            views.imgMenu.setImageDrawable(VectorDrawableCompat.create(
                    getResources(),
                    R.drawable.ic_baseline_menu_48_hover,
                    getTheme()
                                                      )
                                    );
            LinearLayout.LayoutParams sortButtonParams = (LinearLayout.LayoutParams) views.btnSort.getLayoutParams();
            sortButtonParams.height = screenMetrics.dpToPx(20);
            sortButtonParams.width = screenMetrics.dpToPx(41);
            views.btnSort.setImageDrawable(VectorDrawableCompat.create(
                    getResources(),
                    R.drawable.btn_sort_hover,
                    getTheme()
                                                     )
                                   );
            views.timeHolder.setOnClickListener(new SearchClearListener(this));
        } else {
            views.btnShowSearchView.setOnFocusChangeListener(new ContentSearchFocusListener(this));
            views.btnSearch.setOnFocusChangeListener(new SearchFocusListener(this));
            views.btnSort.setOnFocusChangeListener(new ContentSortFocusListener(this));
        }
        views.btnSearch.setOnClickListener(new ContentSearchClick(this));
        views.edSearch.setOnEditorActionListener(new ContentSearchActionListener(this));
        // On TV devices the menu image is taken out of D-pad focus, though it still receives
        // clicks through ContentToggleListener.
        if (Config.isTvDevice) {
            views.imgMenu.setFocusable(false);
        }
        views.imgMenu.setOnClickListener(new ContentToggleListener(this));
        // Reseller builds never filter. Otherwise filter_status is read three times: "No", an
        // empty string or the text "null" turn filtering off, and any other stored value turns it
        // on. The read has a null default and is compared at once, so the preference must exist.
        if (!Config.resellerApp.equals("no")) {
            filterEnabled = false;
        } else {
            filterEnabled = !(prefs.getString("filter_status", null).equals("No")
                    || prefs.getString("filter_status", null).equals("")
                    || prefs.getString("filter_status", null).equals("null"));
        }
        // The platform picks the chain: VOD runs VodCategoriesTask then VodLoadTask, SERIES runs
        // the series pair, and any other value, TV and FAV included, runs the live pair.
        if (Config.platform.equals("VOD")) {
            new VodCategoriesTask().execute();
        } else if (Config.platform.equals("SERIES")) {
            new SeriesCategoriesTask().execute();
        } else {
            new LiveCategoriesTask().execute();
        }
    }

    // Finds a view of the inflated layout and fails with the missing id's resource name.
    private static <T extends View> T requireView(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    public class LiveCategoriesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.progressBarContainer.setVisibility(View.VISIBLE);
            // The grid cannot take focus while categories load, so D-pad input stays off a grid
            // that may still hold old items.
            views.gridView.setFocusable(false);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Both lists are reset before the request. If the response is null they stay empty, so
            // the index lookups in onPostExecute throw JSONException, which is only logged.
            Config.categoryList = new JSONArray();
            categories = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            // The StringUtils helpers append profile parts with the given separators, then the
            // decrypted and encoded password and the action are added to form the request URL.
            StringUtils.appendProfile(profile, builder, "/player_api.php?username=");
            StringUtils.appendParam(profile.username, builder, "&password=");
            String response = ApiClient.get(builder.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password))).append("&action=get_live_categories").toString());
            if (response != null) {
                try {
                    JSONArray serverCategories = new JSONArray(response);
                    HashMap<String, String> favorites = new HashMap<>();
                    // The favorites entry goes in first with local id 99999, before the server
                    // list is read, so it is present even when the server returns no categories.
                    favorites.put("category_id", "99999");
                    favorites.put("category_name", getString(R.string.favorites));
                    favorites.put("parent_id", "0");
                    categories.add(favorites);
                    for (int i = 0; i < serverCategories.length(); i++) {
                        JSONObject category = serverCategories.getJSONObject(i);
                        // Under "locked", a category is dropped when lockStore reports it locked
                        // for the TV type and this profile. The filter, by category name and type
                        // "Live", applies in both states.
                        if (Config.lockState.equals("locked")) {
                            if (!lockStore.isLocked(category.getString("category_id"), "TV", profile.name)) {
                                if (!filterEnabled) {
                                    addCategory(category);
                                } else {
                                    if (filterStore.getFilterState(category.getString("category_name"), "Live").equals("yes"))
                                        addCategory(category);
                                }
                            }
                        } else {
                            if (!filterEnabled) {
                                addCategory(category);
                            } else {
                                if (filterStore.getFilterState(category.getString("category_name"), "Live").equals("yes"))
                                    addCategory(category);
                            }
                        }
                    }
                    // categoryList is rebuilt from categories in the same order. A sidebar
                    // position p and categoryList.getJSONObject(p) therefore name the same
                    // category, and onItemSelected depends on that.
                    Config.categoryList = new JSONArray(categories);
                } catch (JSONException e) {
                    // On a JSON error, categories parsed so far stay in categories, but
                    // categoryList is not rebuilt and remains the empty array set at the start.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter is built on the main thread from the list filled in the background, and
            // the item listener is attached just after.
            categoryAdapter = new CategoryAdapter(ContentActivity.this, categories);
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            views.listviewCatCh.setAdapter(categoryAdapter);
            views.listviewCatCh.setLayoutManager(new LinearLayoutManager(ContentActivity.this));
            categoryAdapter.listener = ContentActivity.this;
            // Plain TV opens liveCategoryIndex unless the activity was started for favorites;
            // every other live platform opens index 0, the favorites entry. categoryIndex records
            // the opened index, and onItemClick saves it as app_restart_category.
            if (Config.platform.equals("TV")) {
                if (forFavorites) {
                    categoryId = "99999";
                    categoryName = getString(R.string.favorites);
                    Config.categoryName = categoryName;
                    views.txtCatName.setText(getString(R.string.favorites));
                    Config.categoryIndex = 0;
                } else {
                    try {
                        // If liveCategoryIndex is past the end of categoryList, the lookup throws
                        // and is only logged, and categoryId keeps its old value. Example: on a
                        // first start with no server categories, index 1 fails, categoryId stays
                        // "0" and LiveLoadTask requests cat_id 0.
                        categoryName = Config.categoryList.getJSONObject(liveCategoryIndex).getString("category_name");
                        Config.categoryName = categoryName;
                        categoryId = Config.categoryList.getJSONObject(liveCategoryIndex).getString("category_id");
                        views.txtCatName.setText(categoryName);
                    } catch (JSONException e) {
                        StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity TvGetCategoriesList - "));
                    }
                    Config.categoryIndex = liveCategoryIndex;
                }
            } else {
                try {
                    // Every live platform except TV opens index 0, the favorites entry.
                    categoryName = Config.categoryList.getJSONObject(0).getString("category_name");
                    Config.categoryName = categoryName;
                    categoryId = Config.categoryList.getJSONObject(0).getString("category_id");
                    views.txtCatName.setText(categoryName);
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity TvGetCategoriesList - "));
                }
                Config.categoryIndex = 0;
            }
            // The sidebar takes focus, and scheduleScroll posts a scroll 100 ms later. It always
            // gets liveCategoryIndex, whichever index was opened above.
            views.listviewCatCh.requestFocus();
            scheduleScroll(ContentActivity.this, liveCategoryIndex);
            // LiveLoadTask starts here. Its onPostExecute cannot run before this method returns,
            // so the cache restored below is already set when it reads cachedItems.
            new LiveLoadTask().execute();
            if ((Config.platform.equals("TV") || Config.platform.equals("FAV")) && prefs.contains("tv_arraylist_search")) {
                Gson gson = new Gson();
                String json = prefs.getString("tv_arraylist_search", null);
                ArrayList<HashMap<String, String>> list;
                // An empty stored string gives an empty list without parsing.
                if (json.isEmpty()) {
                    list = new ArrayList<>();
                } else {
                    // Parses the stored JSON with a reader into the list type given by
                    // MapListTypeToken.
                    Type type = new MapListTypeToken().getType();
                    JsonReader reader = new JsonReader(new StringReader(json));
                    reader.setLenient(false);
                    boolean isEmpty = true;
                    Object parsed = null;
                    // Leniency is on only for this read and is set back in finally, so the strict
                    // setting two lines up never takes effect during the read.
                    reader.setLenient(true);
                    try {
                        // peek runs before isEmpty turns false. An EOFException here means the
                        // document holds no value at all: it is swallowed and parsed stays null.
                        // An EOFException after it means truncated input and becomes a
                        // JsonSyntaxException.
                        reader.peek();
                        isEmpty = false;
                        parsed = gson.getAdapter(TypeToken.get(type)).read(reader);
                    } catch (EOFException e) {
                        if (!isEmpty) {
                            throw new JsonSyntaxException(e);
                        }
                    } catch (IllegalStateException e) {
                        throw new JsonSyntaxException(e);
                    } catch (IOException e) {
                        throw new JsonSyntaxException(e);
                    } catch (AssertionError e) {
                        AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                        error.initCause(e);
                        throw error;
                    } finally {
                        reader.setLenient(false);
                    }
                    // After a value, the document must be fully consumed. Trailing content raises
                    // JsonIOException, and malformed trailing text raises JsonSyntaxException.
                    if (parsed != null) {
                        try {
                            if (reader.peek() != JsonToken.END_DOCUMENT) {
                                throw new JsonIOException("JSON document was not fully consumed.");
                            }
                        } catch (MalformedJsonException e) {
                            throw new JsonSyntaxException(e);
                        } catch (IOException e) {
                            throw new JsonIOException(e);
                        }
                    }
                    // Unchecked cast. A stored document with no value, such as whitespace only,
                    // leaves list null, so cachedItems becomes null.
                    list = (ArrayList<HashMap<String, String>>) parsed;
                }
                cachedItems = list;
            }
        }

        /**
         * Copies the three keys the sidebar uses. A server category missing any of them throws
         * JSONException, which ends the loop in doInBackground with earlier categories kept.
         */
        public final void addCategory(JSONObject category) throws JSONException {
            HashMap<String, String> categoryObject = new HashMap<>();
            categoryObject.put("category_id", category.getString("category_id"));
            categoryObject.put("category_name", category.getString("category_name"));
            categoryObject.put("parent_id", category.getString("parent_id"));
            categories.add(categoryObject);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class VodCategoriesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            Config.categoryList = new JSONArray();
            categories = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            StringUtils.appendProfile(profile, builder, "/player_api.php?username=");
            StringUtils.appendParam(profile.username, builder, "&password=");
            String response = ApiClient.get(builder.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password))).append("&action=get_vod_categories").toString());
            if (response != null) {
                try {
                    JSONArray serverCategories = new JSONArray(response);
                    for (int i = 0; i < serverCategories.length(); i++) {
                        // Favorites (99999) and in progress (99997) are added inside the first
                        // iteration. They lead the list, but only when the server returns at least
                        // one category; an empty server list leaves the sidebar empty.
                        if (i == 0) {
                            HashMap<String, String> favorites = new HashMap<>();
                            favorites.put("category_id", "99999");
                            favorites.put("category_name", getString(R.string.favorites));
                            favorites.put("parent_id", "0");
                            categories.add(favorites);
                            HashMap<String, String> progress = new HashMap<>();
                            progress.put("category_id", "99997");
                            progress.put("category_name", getString(R.string.vod_in_progress));
                            progress.put("parent_id", "0");
                            categories.add(progress);
                        }
                        JSONObject category = serverCategories.getJSONObject(i);
                        if (Config.lockState.equals("locked")) {
                            // Movie locks are read through getLocked and compared to "yes", by
                            // category id, the VOD type and the profile name.
                            if (!lockStore.getLocked(category.getString("category_id"), "VOD", profile.name).equals("yes")) {
                                if (!filterEnabled) {
                                    addCategory(category);
                                } else {
                                    if (filterStore.getFilterState(category.getString("category_name"), "VOD").equals("yes"))
                                        addCategory(category);
                                }
                            }
                        } else {
                            if (!filterEnabled) {
                                addCategory(category);
                            } else {
                                if (filterStore.getFilterState(category.getString("category_name"), "VOD").equals("yes"))
                                    addCategory(category);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // categoryList is rebuilt outside the response check, so it mirrors categories even
            // after a null response or a parse error.
            Config.categoryList = new JSONArray(categories);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            categoryAdapter = new CategoryAdapter(ContentActivity.this, categories);

            views.progressBarContainer.setVisibility(View.INVISIBLE);
            views.listviewCatCh.setAdapter(categoryAdapter);
            views.listviewCatCh.setLayoutManager(new LinearLayoutManager(ContentActivity.this));
            categoryAdapter.listener = ContentActivity.this;
            // Opens favorites when the store reports favorites for the current platform; otherwise
            // opens vodCategoryIndex. Config.categoryIndex and the sidebar scroll both take
            // vodCategoryIndex whichever branch ran.
            if (favoritesStore.hasFavoritesOfType(Config.platform).equals("yes")) {
                categoryId = "99999";
                categoryName = getString(R.string.favorites);
                Config.categoryName = categoryName;
                views.txtCatName.setText(getString(R.string.favorites));
            } else {
                try {
                    categoryName = Config.categoryList.getJSONObject(vodCategoryIndex).getString("category_name");
                    Config.categoryName = categoryName;
                    categoryId = Config.categoryList.getJSONObject(vodCategoryIndex).getString("category_id");
                    views.txtCatName.setText(categoryName);
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity - VodGetCategoriesList - "));
                }
            }
            Config.categoryIndex = vodCategoryIndex;
            views.listviewCatCh.requestFocus();
            scheduleScroll(ContentActivity.this, vodCategoryIndex);
            new VodLoadTask().execute();
        }

        public final void addCategory(JSONObject category) throws JSONException {
            HashMap<String, String> categoryObject = new HashMap<>();
            categoryObject.put("category_id", category.getString("category_id"));
            categoryObject.put("category_name", category.getString("category_name"));
            categoryObject.put("parent_id", category.getString("parent_id"));
            categories.add(categoryObject);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class SeriesCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.progressBarContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            Config.categoryList = new JSONArray();
            categories = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            StringUtils.appendProfile(profile, builder, "/player_api.php?username=");
            StringUtils.appendParam(profile.username, builder, "&password=");
            String response = ApiClient.get(builder.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password))).append("&action=get_series_categories").toString());
            if (response != null) {
                try {
                    JSONArray serverCategories = new JSONArray(response);
                    for (int i = 0; i < serverCategories.length(); i++) {
                        // Same rule as movies: the two local entries appear only when the server
                        // list has at least one category.
                        if (i == 0) {
                            HashMap<String, String> favorites = new HashMap<>();
                            favorites.put("category_id", "99999");
                            favorites.put("category_name", getString(R.string.favorites));
                            favorites.put("parent_id", "0");
                            categories.add(favorites);
                            HashMap<String, String> progress = new HashMap<>();
                            progress.put("category_id", "99997");
                            progress.put("category_name", getString(R.string.vod_in_progress));
                            progress.put("parent_id", "0");
                            categories.add(progress);
                        }
                        JSONObject category = serverCategories.getJSONObject(i);
                        if (Config.lockState.equals("locked")) {
                            if (!lockStore.getLocked(category.getString("category_id"), "SERIES", profile.name).equals("yes")) {
                                if (!filterEnabled) {
                                    addCategory(category);
                                } else {
                                    if (filterStore.getFilterState(category.getString("category_name"), "SERIES").equals("yes"))
                                        addCategory(category);
                                }
                            }
                        } else {
                            if (!filterEnabled) {
                                addCategory(category);
                            } else {
                                if (filterStore.getFilterState(category.getString("category_name"), "SERIES").equals("yes"))
                                    addCategory(category);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Config.categoryList = new JSONArray(categories);
            // Rebuilt unconditionally, so a sidebar position p and categoryList.getJSONObject(p)
            // name the same category.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            categoryAdapter = new CategoryAdapter(ContentActivity.this, categories);
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            views.listviewCatCh.setAdapter(categoryAdapter);
            views.listviewCatCh.setLayoutManager(new LinearLayoutManager(ContentActivity.this));
            categoryAdapter.listener = ContentActivity.this;
            // With series favorites present, favorites opens and categoryIndex is 0. Otherwise
            // seriesCategoryIndex is used. The scroll below targets seriesCategoryIndex in both
            // cases.
            if (favoritesStore.hasFavoritesOfType(Config.platform).equals("yes")) {
                categoryId = "99999";
                categoryName = getString(R.string.favorites);
                Config.categoryName = categoryName;
                views.txtCatName.setText(getString(R.string.favorites));
                Config.categoryIndex = 0;
            } else {
                Config.categoryIndex = seriesCategoryIndex;
                try {
                    categoryName = Config.categoryList.getJSONObject(seriesCategoryIndex).getString("category_name");
                    Config.categoryName = categoryName;
                    categoryId = Config.categoryList.getJSONObject(seriesCategoryIndex).getString("category_id");
                    views.txtCatName.setText(categoryName);
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity - SeriesGetCategoriesList - "));
                }
            }
            views.listviewCatCh.requestFocus();
            scheduleScroll(ContentActivity.this, seriesCategoryIndex);
            new SeriesLoadTask().execute();
        }

        public final void addCategory(JSONObject category) throws JSONException {
            HashMap<String, String> categoryObject = new HashMap<>();
            categoryObject.put("category_id", category.getString("category_id"));
            categoryObject.put("category_name", category.getString("category_name"));
            categoryObject.put("parent_id", category.getString("parent_id"));
            categories.add(categoryObject);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LiveLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.progressBarContainer.setVisibility(View.VISIBLE);
            // The search text is read on the main thread, before doInBackground, so the background
            // code never touches the EditText.
            searchQuery = views.edSearch.getText().toString();
            // Starting a search switches to the local search category 99998. onPostExecute then
            // titles the grid as search results, and later loads repeat the query.
            if (isSearching) {
                categoryName = getString(R.string.search_results);
                categoryId = "99998";
                Config.categoryIndex = 99998;
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // items is replaced, not cleared in place, so no holder of the previous list sees it
            // emptied, including cachedItems after a search.
            items = new ArrayList<>();
            String serviceUrl;
            // New search: the query and sort are URL parameters, and the text is URL-encoded as
            // UTF-8.
            if (isSearching) {
                try {
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=search_live_streams&query=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            URLEncoder.encode(searchQuery, "utf-8"),
                            sortOrder
                                              );
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        JSONArray arrStreams = new JSONArray(response);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            // A stream is kept when its category is not locked and its stream_type
                            // contains "live". A locked or non-live stream is still kept when the
                            // lock state is not "locked" and the type is exactly "live". Examples:
                            // a live stream in a locked category is kept under "unlocked" and
                            // dropped under "locked", and a "movie" stream is dropped in both
                            // cases.
                            if (lockStore.isLocked(tempStream.getString("category_id"), "TV", profile.name) || !tempStream.getString("stream_type").contains("live")) {
                                if (!Config.lockState.equals("locked") && tempStream.getString("stream_type").equals("live"))
                                    addLiveStream(ContentActivity.this, tempStream);
                            } else
                                addLiveStream(ContentActivity.this, tempStream);
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }

                // After a search, isSearching is cleared and cachedItems points at the same list
                // object. The list is saved under tv_arraylist_search so LiveCategoriesTask can
                // restore it next time.
                isSearching = false;
                cachedItems = items;
                StorageUtil.saveList(items, "tv_arraylist_search", getApplicationContext());
            } else {
                // Favorites: the stored favorite ids are posted as the "favorites" form field. The
                // channels are the first element of the outer response array.
                if (categoryId.equals("99999")) {
                    JSONArray arrStreams = new JSONArray();
                    selectedPosition = 0;
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=fav_live_streams&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            sortOrder
                                              );
                    try {
                        MultipartUploader multipart = new MultipartUploader(serviceUrl, "UTF-8");
                        multipart.addFormField("favorites", favoritesStore.getFavoriteTvIds());
                        // getJSONArray(0) throws JSONException when the outer array is empty. The
                        // catch then leaves items empty and prints the error.
                        arrStreams = new JSONArray(multipart.finish().toString()).getJSONArray(0);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "TV", profile.name).equals("yes"))
                                    addLiveStream(ContentActivity.this, tempStream);
                            } else
                                addLiveStream(ContentActivity.this, tempStream);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else if (categoryId.equals("99998")) {
                    try {
                        serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=search_live_streams&query=%s&sort=%s",
                                Config.serverUrl(profile),
                                LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                                LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                                URLEncoder.encode(searchQuery, "utf-8"),
                                sortOrder
                                                  );
                        String response = ApiClient.get(serviceUrl);
                        if (response != null) {
                            JSONArray arrStreams = new JSONArray(response);
                            for (int i = 0; i < arrStreams.length(); i++) {
                                JSONObject tempStream = arrStreams.getJSONObject(i);
                                if (lockStore.getLocked(tempStream.getString("category_id"), "TV", profile.name).equals("yes") || !tempStream.getString("stream_type").contains("live")) {
                                    if (!Config.lockState.equals("locked") && tempStream.getString("stream_type").equals("live"))
                                        addLiveStream(ContentActivity.this, tempStream);
                                } else
                                    addLiveStream(ContentActivity.this, tempStream);
                            }
                        }
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                    }

                    // cachedItems is replaced so onPostExecute shows this refreshed result.
                    // Position 0 is selected again.
                    cachedItems = items;
                    selectedPosition = 0;
                } else {
                    // Plain category: only streams whose type is exactly "live" are kept, with no
                    // per-stream lock check. Under "locked", locked categories are already left
                    // out of the sidebar by LiveCategoriesTask.
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_live_streams&cat_id=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            categoryId,
                            sortOrder
                                              );
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        try {
                            JSONArray arrStreams = new JSONArray(response);
                            for (int i = 0; i < arrStreams.length(); i++) {
                                JSONObject tempStream = arrStreams.getJSONObject(i);
                                if (tempStream.getString("stream_type").equals("live")) {
                                    addLiveStream(ContentActivity.this, tempStream);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            GridLayoutManager gridLayout = new GridLayoutManager(getApplicationContext(), columnCount);
            // The search category shows cachedItems, which after a search in this task is the same
            // list as items. Config.channelList gets a JSON copy of the list that is shown.
            if (categoryId.equals("99998")) {
                categoryName = getString(R.string.search_results);
                Config.categoryName = categoryName;
                Config.channelList = new JSONArray(cachedItems);
                liveAdapter = new ChannelAdapter(ContentActivity.this, cachedItems);
                views.txtCatName.setText(categoryName);
            } else {
                Config.channelList = new JSONArray(items);
                liveAdapter = new ChannelAdapter(ContentActivity.this, items);
            }
            // Click, long click and focus all come back to this activity, to onItemClick,
            // onItemLongClick and onItemFocusChanged.
            liveAdapter.onChannelClick = ContentActivity.this;
            liveAdapter.onChannelLongClick = ContentActivity.this;
            liveAdapter.onChannelFocus = ContentActivity.this;
            views.gridView.setLayoutManager(gridLayout);
            views.gridView.setAdapter(liveAdapter);
            // Only a restart keeps the saved position. Any other load starts at 0.
            selectedPosition = hasRestart ? selectedPosition : 0;
            refreshIfPending();

        }

        @Override
        public void onCancelled() {
            // A cancelled load still hides the progress container, which would otherwise stay
            // visible because onPostExecute never runs.
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            super.onCancelled();
        }
    }


    /**
     * Fills items for the current series category, favorites, in-progress or search, then installs
     * a SeriesAdapter.
     */
    @SuppressLint("StaticFieldLeak")
    public class SeriesLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.progressBarContainer.setVisibility(View.VISIBLE);
            // Captures the search text on the main thread. Unlike the live task, it does not
            // switch categoryId to the search category.
            searchQuery = views.edSearch.getText().toString();
        }

        @Override
        public Void doInBackground(Void... params) {
            items = new ArrayList<>();
            String serviceUrl;
            // A series search only fills items. It does not touch cachedItems or the stored search
            // list.
            if (isSearching) {
                try {
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=search_series&query=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            URLEncoder.encode(searchQuery, "utf-8"),
                            sortOrder
                                              );
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        JSONArray arrStreams = new JSONArray(response);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "SERIES", profile.name).equals("yes"))
                                    addSeriesItem(ContentActivity.this, tempStream);
                            } else
                                addSeriesItem(ContentActivity.this, tempStream);
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }
                isSearching = false;
            } else {
                // Favorites: the favorite series ids are posted as the "set" form field to
                // get_series_set. The series are the first element of the outer array.
                if (categoryId.equals("99999")) {
                    selectedPosition = 0;
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_series_set&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            sortOrder
                                              );
                    try {
                        MultipartUploader multipart = new MultipartUploader(serviceUrl, "UTF-8");
                        multipart.addFormField("set", favoritesStore.getFavoriteSeriesIds());
                        JSONArray arrStreams = new JSONArray(multipart.finish().toString()).getJSONArray(0);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "SERIES", profile.name).equals("yes"))
                                    addSeriesItem(ContentActivity.this, tempStream);
                            } else
                                addSeriesItem(ContentActivity.this, tempStream);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else if (categoryId.equals("99997")) {
                    selectedPosition = 0;
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_series_pending&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            sortOrder
                                              );
                    try {
                        MultipartUploader multipart = new MultipartUploader(serviceUrl, "UTF-8");
                        multipart.addFormField("set", favoritesStore.getSeriesRecentIds());
                        JSONArray arrStreams = new JSONArray(multipart.finish().toString()).getJSONArray(0);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "SERIES", profile.name).equals("yes"))
                                    addSeriesItem(ContentActivity.this, tempStream);
                            } else
                                addSeriesItem(ContentActivity.this, tempStream);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Plain category. Unlike live, each series is still checked against lockStore
                    // when the lock state is "locked".
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_series_data&cat_id=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            categoryId,
                            sortOrder);
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        try {
                            JSONArray arrStreams = new JSONArray(response);
                            for (int i = 0; i < arrStreams.length(); i++) {
                                JSONObject tempStream = arrStreams.getJSONObject(i);
                                if (Config.lockState.equals("locked")) {
                                    if (!lockStore.getLocked(tempStream.getString("category_id"), "SERIES", profile.name).equals("yes"))
                                        addSeriesItem(ContentActivity.this, tempStream);
                                } else
                                    addSeriesItem(ContentActivity.this, tempStream);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            GridLayoutManager gridLayout = new GridLayoutManager(getApplicationContext(), columnCount);
            seriesAdapter = new SeriesAdapter(ContentActivity.this, items);
            seriesAdapter.clickListener = ContentActivity.this;
            seriesAdapter.longClickListener = ContentActivity.this;
            seriesAdapter.focusListener = ContentActivity.this;
            views.gridView.setLayoutManager(gridLayout);
            views.gridView.setAdapter(seriesAdapter);
            // Series loads always start the grid at position 0, even after a restart.
            selectedPosition = 0;
            refreshIfPending();
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class VodLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            views.progressBarContainer.setVisibility(View.VISIBLE);
            searchQuery = views.edSearch.getText().toString();
        }

        @Override
        public Void doInBackground(Void... params) {
            items = new ArrayList<>();
            String serviceUrl;
            if (isSearching) {
                try {
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=search_movies&query=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            URLEncoder.encode(searchQuery, "utf-8"),
                            sortOrder
                                              );
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        JSONArray arrStreams = new JSONArray(response);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "VOD", profile.name).equals("yes"))
                                    addMovieItem(ContentActivity.this, tempStream);
                            } else
                                addMovieItem(ContentActivity.this, tempStream);
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }
                // A movie search also sets cachedItems and saves under tv_arraylist_search, the
                // same key the live search uses.
                isSearching = false;
                cachedItems = items;
                StorageUtil.saveList(items, "tv_arraylist_search", getApplicationContext());
            } else {
                if (categoryId.equals("99999")) {
                    selectedPosition = 0;
                    // Favorites: the favorite movie ids are posted as "set" to get_movies_set. The
                    // movies are the first element of the outer array.
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_movies_set&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            sortOrder
                                              );
                    try {
                        MultipartUploader multipart = new MultipartUploader(serviceUrl, "UTF-8");
                        multipart.addFormField("set", favoritesStore.getFavoriteVodIds());
                        JSONArray arrStreams = new JSONArray(multipart.finish().toString()).getJSONArray(0);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "VOD", profile.name).equals("yes"))
                                    addMovieItem(ContentActivity.this, tempStream);
                            } else
                                addMovieItem(ContentActivity.this, tempStream);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else if (categoryId.equals("99997")) {
                    selectedPosition = 0;
                    // In progress posts the recent movie ids with the same action as favorites.
                    // onItemClick resumes these items directly in the player.
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_movies_set&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            sortOrder
                                              );
                    try {
                        MultipartUploader multipart = new MultipartUploader(serviceUrl, "UTF-8");
                        multipart.addFormField("set", favoritesStore.getVodRecentIds());
                        JSONArray arrStreams = new JSONArray(multipart.finish().toString()).getJSONArray(0);
                        for (int i = 0; i < arrStreams.length(); i++) {
                            JSONObject tempStream = arrStreams.getJSONObject(i);
                            if (Config.lockState.equals("locked")) {
                                if (!lockStore.getLocked(tempStream.getString("category_id"), "VOD", profile.name).equals("yes"))
                                    addMovieItem(ContentActivity.this, tempStream);
                            } else
                                addMovieItem(ContentActivity.this, tempStream);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Plain category. Each movie is checked against lockStore when the lock state
                    // is "locked".
                    serviceUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_movies&cat_id=%s&sort=%s",
                            Config.serverUrl(profile),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.username)),
                            LoginInfoFetcher.encodeParam(Encrypt.decrypt(profile.password)),
                            categoryId,
                            sortOrder
                                              );
                    String response = ApiClient.get(serviceUrl);
                    if (response != null) {
                        try {
                            JSONArray arrStreams = new JSONArray(response);
                            for (int i = 0; i < arrStreams.length(); i++) {
                                JSONObject tempStream = arrStreams.getJSONObject(i);
                                if (Config.lockState.equals("locked")) {
                                    if (!lockStore.getLocked(tempStream.getString("category_id"), "VOD", profile.name).equals("yes"))
                                        addMovieItem(ContentActivity.this, tempStream);
                                } else
                                    addMovieItem(ContentActivity.this, tempStream);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            views.progressBarContainer.setVisibility(View.INVISIBLE);
            GridLayoutManager gridLayout = new GridLayoutManager(getApplicationContext(), columnCount);
            vodAdapter = new VodAdapter(ContentActivity.this, items);
            vodAdapter.onVodClick = ContentActivity.this;
            vodAdapter.onVodLongClick = ContentActivity.this;
            vodAdapter.onVodFocus = ContentActivity.this;
            views.gridView.setLayoutManager(gridLayout);
            views.gridView.setAdapter(vodAdapter);
            // As with series, the grid always starts at 0 after a movie load.
            selectedPosition = 0;
            refreshIfPending();
        }
    }

    /**
     * Copies fourteen fields as strings into a new map and appends it to the activity's items.
     * getString throws JSONException for a missing key, and the caller's catch then ends the whole
     * loop with earlier items kept.
     */
    public static void addSeriesItem(ContentActivity activity, JSONObject series) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", series.getString("name"));
        map.put("cover", series.getString("cover"));
        map.put("backdrop_path", series.getString("backdrop_path"));
        map.put("series_id", series.getString("series_id"));
        map.put("plot", series.getString("plot"));
        map.put("cast", series.getString("cast"));
        map.put("genre", series.getString("genre"));
        map.put("director", series.getString("director"));
        map.put("releaseDate", series.getString("releaseDate"));
        map.put("rating", series.getString("rating"));
        map.put("youtube_trailer", series.getString("youtube_trailer"));
        map.put("year", series.getString("year"));
        map.put("category_id", series.getString("category_id"));
        map.put("original_audio", series.getString("original_audio"));
        activity.items.add(map);
    }

    /**
     * Copies eleven channel fields, the same way as for series. extension is later joined to the
     * stream id to form the playback URL in onItemClick.
     */
    public static void addLiveStream(ContentActivity activity, JSONObject tempStream) throws JSONException {
        HashMap<String, String> channel = new HashMap<>();
        String streamExt = tempStream.getString("extension");
        channel.put("num", tempStream.getString("num"));
        channel.put("name", tempStream.getString("name"));
        channel.put("stream_id", tempStream.getString("stream_id"));
        channel.put("epg_channel_id", tempStream.getString("epg_channel_id"));
        channel.put("stream_icon", tempStream.getString("stream_icon"));
        channel.put("category_id", tempStream.getString("category_id"));
        channel.put("direct_source", tempStream.getString("direct_source"));
        channel.put("extension", streamExt);
        channel.put("full_logo", tempStream.getString("full_logo"));
        channel.put("cut_borders", tempStream.getString("cut_borders"));
        channel.put("precomposed", tempStream.getString("precomposed"));
        activity.items.add(channel);
    }

    /**
     * The server's "cover" is stored under "stream_icon", which onItemClick passes to
     * MovieInfoActivity as "cover". A missing key ends the caller's loop as for the other helpers.
     */
    public static void addMovieItem(ContentActivity activity, JSONObject movie) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", movie.getString("name"));
        map.put("stream_id", movie.getString("stream_id"));
        map.put("stream_icon", movie.getString("cover"));
        map.put("year", movie.getString("year"));
        map.put("rating", movie.getString("rating"));
        map.put("plot", movie.getString("plot"));
        map.put("category_id", movie.getString("category_id"));
        map.put("container_extension", movie.getString("container_extension"));
        map.put("direct_source", movie.getString("direct_source"));
        map.put("original_audio", movie.getString("original_audio"));
        activity.items.add(map);
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard is hidden even when another view
        // has focus.
        inputMethodManager.hideSoftInputFromWindow(views.edSearch.getWindowToken(), 0);
    }

    /**
     * Search mode: the search row becomes visible, and the clock, date, category title and header
     * buttons are hidden.
     */
    public final void hideMenuButtons() {
        views.layoutSearch.setVisibility(View.VISIBLE);
        views.txtTimeCh.setVisibility(View.INVISIBLE);
        views.txtDateCh.setVisibility(View.INVISIBLE);
        views.txtCatName.setVisibility(View.INVISIBLE);
        views.btnShowSearchView.setVisibility(View.INVISIBLE);
        views.btnSort.setVisibility(View.INVISIBLE);
        views.timeHolder.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode. The time holder comes back only on touch devices, the only ones where it
     * gets a click listener in onCreate.
     */
    public final void showMenuButtons() {
        views.layoutSearch.setVisibility(View.GONE);
        views.txtTimeCh.setVisibility(View.VISIBLE);
        views.txtDateCh.setVisibility(View.VISIBLE);
        views.txtCatName.setVisibility(View.VISIBLE);
        views.btnShowSearchView.setVisibility(View.VISIBLE);
        views.btnSort.setVisibility(View.VISIBLE);
        if (!Config.isTvDevice) views.timeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a yes or no dialog. Yes runs the given action, and no runs ContentDismissClick. The
     * dialog is kept in the dialog field, and each call replaces it.
     */
    public final void showConfirmDialog(String title, View.OnClickListener action) {
        String yesLabel = getString(R.string.yes);
        String noLabel = getString(R.string.no);
        final View dialogLayout = LayoutInflater.from(ContentActivity.this).inflate(R.layout.generic_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
        // The dialog is created before setView, and the custom layout is attached to the created
        // instance.
        dialog = builder.create();
        // A fully transparent window background, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.setView(dialogLayout);
        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        Button yesButton = dialogLayout.findViewById(R.id.dialog_yes);
        Button noButton = dialogLayout.findViewById(R.id.dialog_no);
        View.OnClickListener dismissAction = new ContentDismissClick(this);
        yesButton.setOnClickListener(action);
        yesButton.setText(yesLabel);
        noButton.setOnClickListener(dismissAction);
        noButton.setText(noLabel);
        dialog.show();
        // Focus starts on no, so a D-pad centre press straight after opening does not confirm.
        noButton.requestFocus();
    }

    /**
     * Opens the tapped grid item. Live channels go to the player, series to their info screen or
     * to an episode loader, and movies to their info screen or straight to the player. Restart
     * keys are written to preferences first.
     */
    public void onItemClick(View v, int p) {
        if (Config.autoHideKeyboard) hideKeyboard();
        switch (Config.platform) {
            case "TV":
            case "FAV":
                Intent intent;
                // The item is read through the live adapter by position, so the adapter must be
                // the one LiveLoadTask installed for this grid.
                HashMap<String, String> stream = liveAdapter.channels.get(p);
                StringBuilder liveUrl = new StringBuilder();
                StringUtils.appendProfile(profile, liveUrl, "/live/");
                StringUtils.appendValue(profile.username, liveUrl, "/");
                // Builds base + "/live/" + username + "/" + password + "/" + stream_id + "." +
                // extension. Example: stream 42 with extension ts ends in "/42.ts".
                String streamUrl = liveUrl.append(Encrypt.decrypt(profile.password)).append("/").append(stream.get("stream_id")).append(".").append(stream.get("extension")).toString();
                String position = String.valueOf(p);
                // Saves where to come back to: the location, the opened sidebar index and the grid
                // position. apply writes them asynchronously before the player starts.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("has_pending_restart", true);
                editor.putString("app_restart_location", "TV");
                editor.putInt("app_restart_category", Config.categoryIndex);
                editor.putInt("app_restart_position", p);
                editor.apply();
                intent = new Intent(this, PlayerActivity.class);
                intent.putExtra("stream_url", streamUrl);
                intent.putExtra("name", stream.get("name"));
                intent.putExtra("stream_id",stream.get("stream_id"));
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case "SERIES":
                Intent seriesIntent;
                HashMap<String, String> serie = seriesAdapter.items.get(p);
                String seriesCover = serie.get("cover");
                String seriesId = serie.get("series_id");
                String seriesName = serie.get("name");
                String plot = serie.get("plot");
                String cast = serie.get("cast");
                String genre = serie.get("genre");
                String director = serie.get("director");
                String releaseDate = serie.get("releaseDate");
                String rating = serie.get("rating");
                String trailer = serie.get("youtube_trailer");
                String backdrop = serie.get("backdrop_path");
                String seriesAudio = serie.get("original_audio");
                if (categoryId.equals("99997")) {
                    // The pending id packs series, season and episode numbers.
                    int season, episode, series = 0;
                    // The ids unpack as series times one million, plus season times one thousand,
                    // plus episode. Example: 12003045 gives series 12, season 3 and episode 45.
                    // The loader runs on a new thread.
                    series = (int) Math.floor((Integer.parseInt(seriesId)) / 1000000.f);
                    season = (int) Math.floor(((Integer.parseInt(seriesId) % 1000000) / 1000.f));
                    episode = (Integer.parseInt(seriesId) % 1000000) % 1000;
                    new Thread(new SeriesInfoLoader(this,series,season,episode,seriesId)).start();
                }
                else {
                    seriesIntent = new Intent(this, SerieInfoActivity.class);
                    seriesIntent.putExtra("name",seriesName);
                    seriesIntent.putExtra("cover",seriesCover);
                    seriesIntent.putExtra("backdrop_path",backdrop);
                    seriesIntent.putExtra("series_id",seriesId);
                    seriesIntent.putExtra("plot",plot);
                    seriesIntent.putExtra("cast",cast);
                    seriesIntent.putExtra("genre",genre);
                    seriesIntent.putExtra("director",director);
                    seriesIntent.putExtra("releaseDate",releaseDate);
                    seriesIntent.putExtra("rating",rating);
                    seriesIntent.putExtra("youtube_trailer",trailer);
                    // The description line is formatted from the localised rating, genre and date
                    // labels, each followed by its value.
                    String programDesc = getString(R.string.serie_desc,
                            getString(R.string.rating),rating,getString(R.string.genre),genre,
                            getString(R.string.date),releaseDate);

                    seriesIntent.putExtra("program_desc",programDesc);
                    seriesIntent.putExtra("original_audio",seriesAudio);
                    SharedPreferences.Editor seriesEditor = prefs.edit();
                    seriesEditor.putBoolean("has_pending_restart",true);
                    seriesEditor.putString("app_restart_location","SERIES");
                    // The series id must be numeric; parseInt throws NumberFormatException
                    // otherwise.
                    seriesEditor.putInt("app_restart_series",Integer.parseInt(seriesId));
                    seriesEditor.apply();
                    startActivity(seriesIntent);
                }
                break;
            case "VOD":
                HashMap<String, String> movie = vodAdapter.vods.get(p);
                StringBuilder movieUrl = new StringBuilder();
                StringUtils.appendProfile(profile, movieUrl, "/movie/");
                StringUtils.appendValue(profile.username, movieUrl, "/");
                // The movie URL prefix is base + "/movie/" + username + "/" + password + "/". The
                // stream id and container extension are added only when direct_source is empty.
                movieUrl.append(Encrypt.decrypt(profile.password)).append("/");
                Intent movieIntent;
                // In progress skips the info screen and resumes in the player. resuming and
                // continue are set, and the start position is the stored value for this stream id,
                // parsed as an int.
                if (categoryId.equals("99997")) {
                    movieIntent = new Intent(this, PlayerActivity.class);
                    movieIntent.putExtra("name", movie.get("name"));
                    movieIntent.putExtra("stream_id", movie.get("stream_id"));
                    movieIntent.putExtra("original_audio", movie.get("original_audio"));
                    movieIntent.putExtra("program_desc", "");
                    movieIntent.putExtra("program_desc_extra", movie.get("plot"));
                    movieIntent.putExtra("is_trailer", false);
                    movieIntent.putExtra("resuming", true);
                    if (movie.get("direct_source").equals("")) {
                        movieUrl.append(movie.get("stream_id")).append(".").append(movie.get("container_extension"));
                        movieIntent.putExtra("stream_url", movieUrl.toString());
                    } else {
                        movieIntent.putExtra("stream_url", movie.get("direct_source"));
                    }
                    movieIntent.putExtra("continue", true);
                    int resumeTime = Integer.parseInt(favoritesStore.getVodPosition(movie.get("stream_id")));
                    movieIntent.putExtra("position", resumeTime);
                } else {
                    // The info screen receives the URL under "streamurl" and the position as a
                    // String, while the player branch uses "stream_url" and an int position.
                    movieIntent = new Intent(this, MovieInfoActivity.class);
                    movieIntent.putExtra("name", movie.get("name"));
                    movieIntent.putExtra("cover", movie.get("stream_icon"));
                    movieIntent.putExtra("stream_id", movie.get("stream_id"));
                    movieIntent.putExtra("original_audio", movie.get("original_audio"));
                    if (movie.get("direct_source").equals("")) {
                        movieUrl.append(movie.get("stream_id")).append(".").append(movie.get("container_extension"));
                        movieIntent.putExtra("streamurl", movieUrl.toString());
                    } else {
                        movieIntent.putExtra("streamurl", movie.get("direct_source"));
                    }
                    String moviePosition = String.valueOf(p);
                    movieIntent.putExtra("position", moviePosition);
                }
                // Both movie branches record VOD as the restart location with the numeric stream
                // id.
                SharedPreferences.Editor vodEditor = prefs.edit();
                vodEditor.putBoolean("has_pending_restart",true);
                vodEditor.putString("app_restart_location","VOD");
                vodEditor.putInt("app_restart_vod",Integer.parseInt(movie.get("stream_id")));
                vodEditor.apply();
                startActivity(movieIntent);
                break;
        }
    }

    /**
     * A long press toggles the item's favorite state by its stream or series id and type. In an
     * in-progress category it asks first whether to remove the item from progress.
     */
    public void onItemLongClick(View v, int p) {
        if (Config.autoHideKeyboard) hideKeyboard();
        HashMap<String, String> stream;
        switch (Config.platform) {
            case "TV":
            case "FAV":
                stream = liveAdapter.channels.get(p);
                if (favoritesStore.isFavorite(stream.get("stream_id"), "TV")) {
                    favoritesStore.removeFavorite(stream.get("stream_id"), "TV");
                } else {
                    favoritesStore.addFavorite(stream.get("stream_id"), "TV");
                }
                // The adapter is rebound after the favorite change. The position is kept and a
                // pending refresh is posted.
                liveAdapter.notifyDataSetChanged();
                selectedPosition = p;
                refreshIfPending();
                break;
            case "VOD":
                stream = vodAdapter.vods.get(p);
                // In-progress movies get a confirm dialog, and VodResumeDeleteClick receives the
                // chosen item's map.
                if (categoryId.equals("99997")) {
                    showConfirmDialog(getString(R.string.content_remove_from_progress), new VodResumeDeleteClick(this,stream));
                } else {
                    if (favoritesStore.isFavorite(stream.get("stream_id"), "VOD")) {
                        favoritesStore.removeFavorite(stream.get("stream_id"), "VOD");
                    } else {
                        favoritesStore.addFavorite(stream.get("stream_id"), "VOD");
                    }
                    vodAdapter.notifyDataSetChanged();
                    selectedPosition = p;
                    refreshIfPending();
                }
                break;
            case "SERIES":
                stream = seriesAdapter.items.get(p);
                if (categoryId.equals("99997")) {
                    // Series work the same way as movies, keyed by series_id rather than
                    // stream_id.
                    showConfirmDialog(getString(R.string.content_remove_from_progress), new SeriesResumeDeleteClick(this,stream));
                } else {
                    if (favoritesStore.isFavorite(stream.get("series_id"), "SERIES")) {
                        favoritesStore.removeFavorite(stream.get("series_id"), "SERIES");
                    } else {
                        favoritesStore.addFavorite(stream.get("series_id"), "SERIES");
                    }
                    seriesAdapter.notifyDataSetChanged();
                    selectedPosition = p;
                    refreshIfPending();
                }
        }
    }

    /**
     * Records whether focus has reached a row's first cell. Example with 6 columns: moving left
     * from 13 to 12 first reports 13 losing focus, which stores selectedPosition 13. Then 12 gains
     * focus with 13 % 6 == 1 and 12 % 6 == 0, so atRowStart and focusSkipped become true. The
     * key-up of that same press is then ignored by onKeyUp, and the next left press opens the
     * sidebar.
     */
    public void onItemFocusChanged(View v, int p, boolean isFocused) {
        if (isFocused) {
            if (this.selectedPosition % 6 == 1 && p % 6 == 0) {
                atRowStart = true;
                focusSkipped = true;
            }
        } else {
            // Losing focus stores the position and clears focusSkipped. atRowStart reflects the
            // cell being left until the next focus gain.
            atRowStart = p % 6 == 0;
            this.selectedPosition = p;
            this.focusSkipped = false;
        }
    }

    /**
     * Called when a sidebar category is picked. It resets sort and position, marks a refresh as
     * pending, sets categoryId and the title, hides the sidebar and reloads the grid. A platform
     * other than TV, VOD or SERIES falls through the switch unchanged.
     */
    @Override
    public void onItemSelected(View v, int p) {
        // Picking a category ends restart mode, so LiveLoadTask stops keeping the saved position.
        this.hasRestart = false;
        switch (Config.platform) {
            case "TV":
                Config.categoryIndex = p;
                sortOrder = "default";
                selectedPosition = 0;
                refreshPending = true;
                try {
                    // Position 0 is always favorites, so its id is set directly. Every other
                    // position reads categoryList, which shares its order with the sidebar.
                    if (p == 0) {
                        categoryId = "99999";
                        Config.categoryName = categoryName = getString(R.string.favorites);
                        views.txtCatName.setText(getString(R.string.favorites));
                    } else {
                        categoryId = Config.categoryList.getJSONObject(p).getString("category_id");
                        categoryName = Config.categoryList.getJSONObject(p).getString("category_name");
                        Config.categoryName = categoryName;
                        views.txtCatName.setText(categoryName);
                    }
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity TvGetCategoriesList onContentItemClicked - "));
                }
                hideSidebar();
                // The grid jumps to the top before the new load replaces its adapter.
                views.gridView.scrollToPosition(0);
                new LiveLoadTask().execute();
                break;
            case "VOD":
                Config.categoryIndex = p;
                sortOrder = "default";
                selectedPosition = 0;
                refreshPending = true;
                try {
                    if (p == 0) {
                        categoryId = "99999";
                        Config.categoryName = categoryName = getString(R.string.favorites);
                        views.txtCatName.setText(getString(R.string.favorites));
                    } else {
                        categoryId = Config.categoryList.getJSONObject(p).getString("category_id");
                        categoryName = Config.categoryList.getJSONObject(p).getString("category_name");
                        Config.categoryName = categoryName;
                        views.txtCatName.setText(categoryName);
                    }
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity VodGetCategoriesList onContentItemClicked - "));
                }
                hideSidebar();
                views.gridView.scrollToPosition(0);
                new VodLoadTask().execute();
                break;
            case "SERIES":
                Config.categoryIndex = p;
                sortOrder = "default";
                selectedPosition = 0;
                refreshPending = true;
                try {
                    if (p == 0) {
                        categoryId = "99999";
                        Config.categoryName = categoryName = getString(R.string.favorites);
                        views.txtCatName.setText(getString(R.string.favorites));
                    } else {
                        categoryId = Config.categoryList.getJSONObject(p).getString("category_id");
                        categoryName = Config.categoryList.getJSONObject(p).getString("category_name");
                        Config.categoryName = categoryName;
                        views.txtCatName.setText(categoryName);
                    }
                } catch (JSONException e) {
                    StringUtils.logException(e, StringUtils.messageBuilder("ContentActivity SeriesGetCategoriesList onContentItemClicked - "));
                }
                hideSidebar();
                views.gridView.scrollToPosition(0);
                new SeriesLoadTask().execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when the search row and all its ancestors are visible. In search
        // mode, back only leaves search.
        if (!views.layoutSearch.isShown()) {
            // Second press: a logged-in session clears it and returns to HomeActivity with
            // CLEAR_TOP. Otherwise the app exits through exitHandler.
            if (backPressedOnce) {
                if (Config.isLoggedIn) {
                    Config.isLoggedIn = false;
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else exitHandler.exitApp();
            } else {
                // The first press toggles the sidebar and shows the press-back-twice hint.
                if (sidebarHidden) showSidebar();
                else hideSidebar();
                backPressedOnce = true;
                Toast.makeText(this, R.string.press_back_twice_to_exit, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ContentResetRunnable(this) , 2000);
            }
        } else showMenuButtons();
    }

    /**
     * Key handling is done on key up. Up and down fall to the final return true, and back, enter
     * and centre are consumed here. Any other key goes to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right hides the sidebar only when it is shown and the grid has items. The header
                // buttons are taken out of focus and a refresh is marked as pending.
                if (!sidebarHidden && !items.isEmpty()) {
                    views.btnShowSearchView.setFocusable(false);
                    views.btnSort.setFocusable(false);
                    refreshPending = true;
                    hideSidebar();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left opens the sidebar from the first grid column unless focusSkipped shows that
                // this press just moved focus there, in which case the flag is only cleared. It
                // also opens when the grid is empty.
                if (sidebarHidden) {
                    if (atRowStart) {
                        if (focusSkipped) {
                            focusSkipped = false;
                            break;
                        }
                        showSidebar();
                    } else if (items.isEmpty()) showSidebar();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity returns while in search mode, the keyboard is asked to come back for
        // the search field.
        if (views.layoutSearch.isShown()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(views.edSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive fullscreen flags are applied again each time the window regains focus, for
        // example after the dialog or the player closes.
        if (hasFocus) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Posts a ContentRefreshRunnable 100 ms later, on the main thread's looper, when a refresh is
     * pending.
     */
    public final void refreshIfPending() {
        if (refreshPending) {
            Handler handler = new Handler();
            handler.postDelayed(new ContentRefreshRunnable(this), 100);
        }
    }

    /**
     * Posts a RowFocusRunnable for position p 100 ms later, after the list has had a chance to lay
     * out.
     */
    public static void scheduleScroll(ContentActivity activity, int p) {
        Handler handler = new Handler();
        handler.postDelayed(new RowFocusRunnable(activity, p), 100);
    }

    public final void hideSidebar() {
        FrameLayout sidebar = views.layoutCatViewMain;
        // Slides the sidebar left by twice its width and fades it out over 300 ms. Only at the end
        // is it set to GONE and focus handed to the grid, with sidebarHidden set, a pending
        // refresh posted and a ContentFocusRunnable scheduled after 1500 ms.
        sidebar.animate().translationX(-(sidebar.getLayoutParams().width * 2)).alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                views.layoutCatViewMain.setVisibility(View.GONE);
                views.listviewCatCh.setFocusable(false);
                views.gridView.setFocusable(true);
                sidebarHidden = true;
                focusSkipped = true;
                refreshIfPending();
                Handler handler = new Handler();
                handler.postDelayed(new ContentFocusRunnable(ContentActivity.this), 1500);
                super.onAnimationEnd(animation);
            }
        });
        // Set at once, not at the animation's end, so grid cells can take focus while the sidebar
        // is still sliding out.
        views.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public final void showSidebar() {
        views.btnShowSearchView.setFocusable(false);
        views.btnSort.setFocusable(false);
        views.layoutCatViewMain.setVisibility(View.VISIBLE);
        views.listviewCatCh.setFocusable(true);
        // Grid cells are blocked from focus before the slide starts, so D-pad focus cannot stay in
        // the grid while the sidebar returns.
        views.gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        views.gridView.setFocusable(false);
        views.layoutCatViewMain.animate().translationX(0).alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        // The sidebar list takes focus and sidebarHidden is cleared at once, without waiting for
        // the 300 ms animation.
        views.listviewCatCh.requestFocus();
        sidebarHidden = false;
        views.gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

}
