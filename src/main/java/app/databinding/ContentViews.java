/*
 * Holds the views of the content browsing screen as the caller passes them. These are a header
 * with a menu image and date and time texts, search buttons with a text field, a sort button, and
 * two RecyclerViews for categories and content. A progress indicator has its own container. The
 * constructor stores all twenty-one views in parameter order and does nothing else.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of activity_content.
 */
public final class ContentViews {
    public final FrameLayout root;
    /**
     * btnSearch, btnSearchCancel and btnShowSearchView share a type and sit next to each other in
     * the argument list. Their order at the call site must match these parameters.
     */
    public final ImageButton btnSearch;
    public final ImageButton btnSearchCancel;
    public final ImageButton btnShowSearchView;
    public final ImageButton btnSort;
    public final LinearLayout categoryName;
    public final EditText edSearch;
    /**
     * gridView and listviewCatCh are both RecyclerViews, so either can be passed in place of the
     * other without a compile error.
     */
    public final RecyclerView gridView;
    public final LinearLayout headerSecondary;
    public final ImageView imgMenu;
    public final FrameLayout layoutCatViewMain;
    public final FrameLayout layoutHeader;
    public final FrameLayout layoutSearch;
    public final RecyclerView listviewCatCh;
    public final CircularProgressIndicator progressBar;
    public final FrameLayout progressBarContainer;
    public final ImageView searchFlair;
    public final LinearLayout timeHolder;
    public final TextView txtCatName;
    /**
     * txtDateCh and txtTimeCh are plain TextViews, and this class neither fills nor refreshes
     * them.
     */
    public final TextView txtDateCh;
    public final TextView txtTimeCh;

    /**
     * No view is looked up here: the code that inflates activity_content finds the views and
     * passes them in.
     */
    public ContentViews(FrameLayout root, ImageButton btnSearch, ImageButton btnSearchCancel, ImageButton btnShowSearchView,
                        ImageButton btnSort, LinearLayout categoryName, EditText edSearch, RecyclerView gridView,
                        LinearLayout headerSecondary, ImageView imgMenu, FrameLayout layoutCatViewMain,
                        FrameLayout layoutHeader, FrameLayout layoutSearch, RecyclerView listviewCatCh,
                        CircularProgressIndicator progressBar, FrameLayout progressBarContainer, ImageView searchFlair,
                        LinearLayout timeHolder, TextView txtCatName, TextView txtDateCh, TextView txtTimeCh) {
        this.root = root;
        this.btnSearch = btnSearch;
        this.btnSearchCancel = btnSearchCancel;
        this.btnShowSearchView = btnShowSearchView;
        this.btnSort = btnSort;
        this.categoryName = categoryName;
        this.edSearch = edSearch;
        this.gridView = gridView;
        this.headerSecondary = headerSecondary;
        this.imgMenu = imgMenu;
        this.layoutCatViewMain = layoutCatViewMain;
        this.layoutHeader = layoutHeader;
        this.layoutSearch = layoutSearch;
        this.listviewCatCh = listviewCatCh;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.searchFlair = searchFlair;
        this.timeHolder = timeHolder;
        this.txtCatName = txtCatName;
        this.txtDateCh = txtDateCh;
        this.txtTimeCh = txtTimeCh;
    }
}
