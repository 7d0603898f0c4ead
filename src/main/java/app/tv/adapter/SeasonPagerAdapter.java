package app.tv.adapter;

import android.content.Context;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates one page per season list held in pages.
 */
public class SeasonPagerAdapter extends FragmentStateAdapter {

    public ArrayList<ArrayList<HashMap<String, String>>> pages;

    /**
     * The Context argument is not stored.
     */
    public SeasonPagerAdapter(c.n.a.e_2 fragmentActivity, Context context, ArrayList<ArrayList<HashMap<String, String>>> pages) {
        super(fragmentActivity);
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

}
