/*
 * Shows a season's episodes as a RecyclerView list, one row per map of string fields.
 * onCreateViewHolder inflates a serie_episode row and wraps it in EpisodeViewHolder, which finds
 * its three text views once and attaches a SeriesPlayClickListener built from the holder.
 * onBindViewHolder then fills the title and numbered label from the map at that position. It also
 * asks a FilterStore whether that episode's id is watched, and shows or clears the watched mark.
 * The list is kept by reference, so getItemCount reflects the caller's list as it is now.
 */
package app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.database.FilterStore;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each map is read by the keys "title", "num" and "id"; a missing key yields null for the text
     * view or the watched lookup.
     */
    public ArrayList<HashMap<String, String>> items;
    public Context context;

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lets code that only holds the holder, such as the click listener, reach this adapter's
         * items and context.
         */
        public final EpisodeAdapter adapter = EpisodeAdapter.this;
        public View itemView;
        public TextView titleText;
        public TextView numberText;
        public TextView watchedText;

        public EpisodeViewHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(R.id.txt_ep_title);
            numberText = view.findViewById(R.id.txt_ep_no);
            watchedText = view.findViewById(R.id.txt_episode_watched);

            view.setOnClickListener(new SeriesPlayClickListener(this));
        }

    }

    public EpisodeAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        EpisodeViewHolder h = (EpisodeViewHolder) holder;
        final HashMap<String, String> episode = items.get(position);

        h.titleText.setText(episode.get("title"));
        // The "num" value is passed as the format argument of the episode string resource, not
        // shown as raw text.
        h.numberText.setText(context.getString(R.string.episode, episode.get("num")));

        // A new FilterStore is built on every bind, so the watched mark reflects the store at the
        // moment the row is bound.
        FilterStore filterStore = new FilterStore(context);
        boolean watched = filterStore.isWatched(episode.get("id"));

        if(watched){
            // The green color is set only on watched rows; the other branch clears the text, so a
            // leftover color on a recycled row shows nothing.
            int green = ResourcesCompat.getColor(context.getResources(), R.color.berde, null);

            h.watchedText.setText(context.getString(R.string.serie_episode_watched));
            h.watchedText.setTextColor(green);
        } else {
            // A recycled row may still carry the mark of another episode.
            h.watchedText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.serie_episode, parent, false);
        return new EpisodeAdapter.EpisodeViewHolder(itemView);
    }

}
