/*
 * Feeds a ViewPager2 with one EpisodeListFragment per season, where each season is a list of
 * episode maps. createFragment puts that page's list into the fragment's arguments Bundle, so the
 * fragment reads its episodes from its arguments rather than from this adapter. getItemCount is
 * the number of seasons in the list the caller passed in.
 */
package app.tv.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.episodes.EpisodeListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class SeasonPagerAdapter extends FragmentStateAdapter {

    public ArrayList<ArrayList<HashMap<String, String>>> pages;

    public SeasonPagerAdapter(FragmentActivity fragmentActivity, Context context, ArrayList<ArrayList<HashMap<String, String>>> pages) {
        super(fragmentActivity);
        this.pages = pages;
    }

    // Each page lists one season, handed to the fragment under "season".
    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // ArrayList and HashMap are both Serializable, which lets the nested list go into the
        // Bundle as is; position must be below pages.size().
        arguments.putSerializable("season", pages.get(position));
        EpisodeListFragment fragment = new EpisodeListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

}
