package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import tv.galviren.app.activities.tv.SerieInfoActivity;

/**
 * Callback bound to the series info task: names each season tab.
 */
public final class SerieInfoCallback implements TabLayoutMediator.TabConfigurationStrategy {

    public final SerieInfoActivity.SerieInfoFetchTask task;

    /**
     * Only stores the task.
     */
    public SerieInfoCallback(SerieInfoActivity.SerieInfoFetchTask task) { this.task = task; }

    // The tab of page n is its season number, taken from the season's episodes (page order).
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        ArrayList<HashMap<String, String>> episodes = task.activity.episodesBySeason.get(position);
        String season = episodes.isEmpty() ? String.valueOf(position + 1) : episodes.get(0).get("season");
        tab.setText(task.activity.getString(R.string.season, season));
    }
}
