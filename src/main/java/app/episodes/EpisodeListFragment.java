/*
 * Fragment that shows one season's episodes in a vertical RecyclerView and, shortly after creating
 * its view, focuses the first episode. The list comes from the "season" argument and goes to an
 * EpisodeAdapter; a delayed EpisodeFocusTask later reads the public episodeList field.
 */
package app.episodes;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import app.tv.adapter.EpisodeAdapter;

import java.util.ArrayList;

public class EpisodeListFragment extends Fragment {
    public static final int INITIAL_POSITION = 0;
    public View rootView;
    public RecyclerView episodeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set: without them getArguments() returns null and this throws
        // NullPointerException, and a value that is not an ArrayList throws ClassCastException.
        ArrayList episodes = (ArrayList) getArguments().getSerializable("season");

        // the inflated layout itself is the episode list
        rootView = inflater.inflate(R.layout.serie_episode_list, container, false);
        episodeList = (RecyclerView) rootView;
        episodeList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        episodeList.setAdapter(new EpisodeAdapter(inflater.getContext(), episodes));

        requestInitialFocus();

        return rootView;
    }


    public void requestInitialFocus() {
        // The 100 ms delay lets the RecyclerView bind its first row before focus is requested; if
        // it is still unbound by then, no focus is set. The no-argument Handler uses the current
        // thread's looper, so this must run on a looper thread such as the main thread.
        new Handler().postDelayed(new EpisodeFocusTask(this), 100);
    }
}
