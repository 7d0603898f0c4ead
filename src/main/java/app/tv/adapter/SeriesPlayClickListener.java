/*
 * Starts playback of a series episode when its row is clicked. The handler loads the default
 * profile and builds the episode stream URL from the profile's server and decoded credentials plus
 * the episode's id and container extension. It then sets the global Config.platform to "SERIES"
 * and launches PlayerActivity with the URL and the episode metadata as extras. The episode map
 * comes from the owner holder's adapter items at the holder's current adapter position.
 */
package app.tv.adapter;

import android.content.Intent;
import android.view.View;

import com.tv.galviren.tvapp.R;

import java.util.HashMap;

import app.database.ProfileStore;
import app.update.model.Profile;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class SeriesPlayClickListener implements View.OnClickListener {
    public final EpisodeAdapter.EpisodeViewHolder owner;

    public SeriesPlayClickListener(EpisodeAdapter.EpisodeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The profile is read from the store on every click, so credential changes apply to the
        // next playback.
        Profile profile = new ProfileStore(owner.adapter.context).getProfile(Config.defaultProfile);
        // A raw HashMap, so each value is cast to String where it is used.
        HashMap item = owner.adapter.items.get(owner.getAdapterPosition());

        // Episode stream URL: <host>/series/<user>/<password>/<id>.<extension>
        StringBuilder builder = new StringBuilder();
        builder.append(Config.serverUrl(profile)).append("/series/");
        builder.append(Encrypt.decrypt(profile.username)).append("/");
        // profile.password is stored encoded and goes through Encrypt.decrypt before it is put
        // into the URL.
        builder.append(Encrypt.decrypt(profile.password)).append("/");
        // With id "42" and container_extension "mkv", the last path segment becomes "42.mkv".
        builder.append((String) item.get("id")).append(".").append((String) item.get("container_extension"));

        String streamUrl = builder.toString();
        // A global setting, assigned before the player starts.
        Config.platform = "SERIES";
        // Builds the description from two formatted strings, for example the season string, then "
        // - ", then the episode string, using the item's season and num values.
        String description = owner.adapter.context.getString(R.string.season, new Object[]{item.get("season")}) +
                " - " + owner.adapter.context.getString(R.string.episode, new Object[]{item.get("num")});

        Intent intent = new Intent(owner.adapter.context, PlayerActivity.class);

        intent.putExtra("stream_url", streamUrl);
        // The adapter position is sent as a String, not an int, so the receiver has to read it as
        // a string extra.
        intent.putExtra("position", String.valueOf(owner.getAdapterPosition()));
        intent.putExtra("name", (String) item.get("serie_name"));
        intent.putExtra("program_desc", description);
        intent.putExtra("program_desc_extra", (String) item.get("title"));
        intent.putExtra("id", (String) item.get("id"));
        intent.putExtra("serie_id", (String) item.get("serie_id"));
        // The episode id is sent under both "id" and "stream_id".
        intent.putExtra("stream_id", (String) item.get("id"));
        intent.putExtra("original_audio", (String) item.get("original_audio"));
        intent.putExtra("total_seasons", (String) item.get("total_seasons"));
        intent.putExtra("current_season", (String) item.get("season"));
        intent.putExtra("total_episodes", (String) item.get("total_episodes"));
        intent.putExtra("current_episode", (String) item.get("num"));
        intent.putExtra("extension", (String) item.get("container_extension"));
        // Marks this launch as resumable and not a continuation.
        intent.putExtra("resuming", true);
        intent.putExtra("continue", false);

        // The activity is started from the adapter's context.
        owner.adapter.context.startActivity(intent);
    }
}
