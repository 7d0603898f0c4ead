/*
 * Moves the player to another series episode. It copies the series name and the season and episode
 * text into the activity's fields and labels, builds the stream path, and marks the episode id
 * watched in FilterStore. It then calls showControlsOverlay(false), starts playback and counts the
 * switch. A JSONException stops the steps where it occurs and is only logged, so any fields
 * already updated stay changed.
 */
package app.ui.listeners;

import com.tv.galviren.tvapp.R;


import org.json.JSONException;
import org.json.JSONObject;

import app.database.FilterStore;
import common.util.StringUtils;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class NextEpisodeRunnable implements Runnable {
    public final PlayerActivity activity;
    public final JSONObject seriesInfo;
    public final String seasonNumber;
    public final JSONObject episodeJson;

    public NextEpisodeRunnable(PlayerActivity activity, JSONObject seriesInfo, String seasonNumber, JSONObject episodeJson) {
        this.activity = activity;
        this.seriesInfo = seriesInfo;
        this.seasonNumber = seasonNumber;
        this.episodeJson = episodeJson;
    }

    @Override
    public final void run() {
        try {
            String name = seriesInfo.getString("name");
            activity.programName = name;
            // episode_num is read with get, so a number or a string both work as the format
            // argument of the episode string.
            activity.programDesc = activity.getString(R.string.season, seasonNumber) + " - " + activity.getString(R.string.episode, episodeJson.get("episode_num"));
            // get throws JSONException if title is missing; a JSON null becomes the text "null"
            // through toString.
            activity.programDescExtra = episodeJson.get("title").toString();
            activity.views.channelTitle.setText(name);
            activity.views.programDescText.setText(activity.programDesc);
            activity.views.programDescExtraText.setText(activity.programDescExtra);
            // Path layout is base/series/user/pass/streamId.extension, where base, username and
            // password are decoded with Config.serverUrl and Encrypt.decrypt.
            String streamPath = String.format("%s/series/%s/%s/%s.%s", Config.serverUrl(activity.credentials), Encrypt.decrypt(activity.credentials.username), Encrypt.decrypt(activity.credentials.password), activity.streamId, activity.extension);
            // A missing id throws here, before playback starts, so the stream is not switched.
            new FilterStore(activity).setWatched(episodeJson.getString("id"));
            activity.showControlsOverlay(false);
            // The count on the next line is only reached if this call returns without throwing.
            activity.startPlayback(streamPath, true);
            // episodeSwitchCount rises by one on every successful switch.
            activity.episodeSwitchCount++;
        } catch (JSONException e) {
            // The exception is logged only; nothing is shown to the user.
            StringUtils.logException(e, StringUtils.messageBuilder("PlayerActivity GetNextSerieEpisode -"));
        }
    }
}
