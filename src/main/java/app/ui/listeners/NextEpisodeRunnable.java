package app.ui.listeners;

import com.tv.galviren.tvapp.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.FilterStore;
import common.util.StringUtils;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Switches the player to the next series episode: updates the titles, builds the stream path and
 * restarts playback.
 */
public final class NextEpisodeRunnable implements Runnable {
    public final PlayerActivity activity;
    public final JSONObject episode;
    public final String seasonTitle;
    public final JSONObject episodeJson;

    public NextEpisodeRunnable(PlayerActivity playerActivity, JSONObject jSONObject, String str, JSONObject jSONObject2) {
        this.activity = playerActivity;
        this.episode = jSONObject;
        this.seasonTitle = str;
        this.episodeJson = jSONObject2;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        JSONObject jSONObject = this.episode;
        String str = this.seasonTitle;
        JSONObject jSONObject2 = this.episodeJson;
        Objects.requireNonNull(activity);
        try {
            // A missing key throws JSONException, which is only logged. Fields assigned before the
            // failing key keep their new values.
            String string = jSONObject.getString("name");
            activity.programName = string;
            activity.programDesc = activity.getString(R.string.season, str) + " - " + activity.getString(R.string.episode, jSONObject2.get("episode_num"));
            activity.programDescExtra = jSONObject2.get("title").toString();
            activity.views.channelTitle.setText(string);
            activity.views.subtitleText.setText(activity.programDesc);
            activity.views.episodeTitleText.setText(activity.programDescExtra);
            // Path layout is base/series/user/pass/streamId.extension, where base, username and
            // password are decoded with Config.encryptValue and Encrypt.decrypt.
            String format = String.format("%s/series/%s/%s/%s.%s", Config.encryptValue(activity.credentials), Encrypt.decrypt(activity.credentials.username), Encrypt.decrypt(activity.credentials.password), activity.streamId, activity.extension);
            String str2 = Config.logTag;
            new FilterStore(activity).setWatched(jSONObject2.getString("id"));
            activity.showControlsOverlay(false);
            activity.startPlayback(format, true);
            // errorCount rises by one on every successful switch.
            activity.errorCount++;
        } catch (JSONException e2) {
            StringUtils.logException(e2, StringUtils.messageBuilder("PlayerActivity GetNextSerieEpisode -"));
        }
    }
}
