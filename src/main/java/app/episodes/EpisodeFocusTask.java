/*
 * Runnable that moves focus to the first row of a fragment's episode list. It does nothing if the
 * list does not exist yet or that row has no view holder, for example because it has not been laid
 * out.
 */
package app.episodes;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.adapter.EpisodeAdapter;

public final class EpisodeFocusTask implements Runnable {
    public final EpisodeListFragment fragment;

    public EpisodeFocusTask(EpisodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView episodeList = fragment.episodeList;
        if (episodeList != null) {
            EpisodeAdapter.EpisodeViewHolder viewHolder = (EpisodeAdapter.EpisodeViewHolder) episodeList.findViewHolderForAdapterPosition(EpisodeListFragment.INITIAL_POSITION);
            if (viewHolder != null) {
                viewHolder.itemView.requestFocus();
            }
        }
    }
}
