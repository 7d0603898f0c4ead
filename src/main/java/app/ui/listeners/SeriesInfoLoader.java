/*
 * Runnable that fetches one series' info from the player API and, if the requested season and
 * episode are found, starts PlayerActivity on that episode. It builds the request from the
 * activity's profile and matches the season number against the seasons array. It then reads that
 * season's episodes under the same number string and matches the episode number. On a match it
 * builds the stream URL, fills the intent, records a pending restart in preferences and starts the
 * player.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import com.tv.galviren.tvapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.android.core.api.ApiClient;
import common.util.StringUtils;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Loads the series info and starts the player at the given season and episode.
 */
public final class SeriesInfoLoader implements Runnable {
    public final ContentActivity activity;
    /**
     * The season and episode numbers are compared with the integer values of the JSON strings, so
     * "01" matches 1.
     */
    public final int seriesId, seasonNumber, episodeNumber;
    /**
     * streamId names the episode file in the stream URL and is the key for the saved resume
     * position.
     */
    public final String streamId;

    public SeriesInfoLoader(ContentActivity activity, int seriesId, int seasonNumber, int episodeNumber, String streamId) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        StringBuilder apiPath = new StringBuilder();
        StringUtils.appendProfile(activity.profile, apiPath, "/player_api.php?username=");
        StringUtils.appendParam(activity.profile.username, apiPath, "&password=");
        // The password is decrypted and then passed through LoginInfoFetcher.encodeParam before it
        // is added to the query.
        apiPath.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(activity.profile.password)))
            .append("&action=get_series_info&series_id=")
            .append(seriesId);
            
        String raw = ApiClient.get(apiPath.toString());
        // A failed request gives null, which ends the lookup without playback.
        if (raw == null) {
            return;
        }

        // A missing key or a value of the wrong JSON type throws JSONException. That exception is
        // printed and ends the lookup with nothing started. A non-numeric season_number or
        // episode_num throws NumberFormatException, which this block does not catch.
        try {
            JSONObject containerJson = new JSONObject(raw);
            JSONArray seasons = containerJson.getJSONArray("seasons");
            JSONObject infoJson = containerJson.getJSONObject("info");
            JSONObject episodes = containerJson.getJSONObject("episodes");

            int seasonCount = seasons.length();
            for (int i = 0; i < seasonCount; i++) {
                JSONObject season = seasons.getJSONObject(i);
                String season_number = season.getString("season_number");
                if (seasonNumber == Integer.parseInt(season_number)) {
                    // episodes is an object keyed by season number text, so the season's own
                    // string is used as the key. A missing key throws JSONException.
                    JSONArray episodeList = episodes.getJSONArray(season_number);
                    int episodeCount = episodeList.length();
                    for (int j = 0; j < episodeCount; j++) {
                        JSONObject episode = episodeList.getJSONObject(j);
                        String episode_number = episode.getString("episode_num");
                        if (episodeNumber == Integer.parseInt(episode_number)) {

                            Intent intent = new Intent(activity.getApplicationContext(), PlayerActivity.class);

                            String seasonText = activity.getString(R.string.season, String.valueOf(seasonNumber));
                            String episodeText = activity.getString(R.string.episode, String.valueOf(episodeNumber));
                            String programDesc = seasonText + " - " + episodeText;

                            // The URL has the form serverUrl/series/user/pass/streamId.extension,
                            // with both credentials decrypted. For example, stream 42 with
                            // extension mkv ends in /42.mkv.
                            String episodeUrl = Config.serverUrl(activity.profile) +
                                    "/series/" +
                                    Encrypt.decrypt(activity.profile.username) + "/" +
                                    Encrypt.decrypt(activity.profile.password) + "/" +
                                    streamId + "." +
                                    episode.getString("container_extension");

                            // Config.platform is static, so this also changes which load task
                            // other code, such as ContentSearchClick, chooses afterwards.
                            Config.platform = "SERIES";
                            intent.putExtra("name", infoJson.getString("name"));
                            intent.putExtra("serie_id", String.valueOf(seriesId));
                            intent.putExtra("stream_id", streamId);
                            intent.putExtra("stream_url", episodeUrl);

                            // The saved position for this stream id goes into the intent, and both
                            // resuming and continue are set to true.
                            intent.putExtra("position", activity.favoritesStore.getSeriesPosition(streamId));

                            intent.putExtra("program_desc", programDesc);
                            intent.putExtra("program_desc_extra", episode.getString("title"));
                            intent.putExtra("id", episode.getString("id"));
                            intent.putExtra("original_audio", infoJson.getString("original_audio"));
                            // Counts are sent as strings: total seasons from the seasons array
                            // length and total episodes from this season's list length. For
                            // example, 3 seasons and 10 episodes become "3" and "10".
                            intent.putExtra("total_seasons", String.valueOf(seasonCount));
                            intent.putExtra("current_season", String.valueOf(seasonNumber));
                            intent.putExtra("total_episodes", String.valueOf(episodeCount));
                            intent.putExtra("current_episode", String.valueOf(episodeNumber));
                            intent.putExtra("extension", episode.getString("container_extension"));
                            intent.putExtra("resuming", true);
                            intent.putExtra("continue", true);

                            // Records a pending restart in the SERIES section for this series id.
                            // apply() updates the preferences in memory at once and writes them to
                            // disk in the background.
                            SharedPreferences.Editor prefEditor = activity.prefs.edit();
                            prefEditor.putBoolean("has_pending_restart", true);
                            prefEditor.putString("app_restart_location", "SERIES");
                            prefEditor.putInt("app_restart_series", seriesId);
                            prefEditor.apply();

                            activity.startActivity(intent);
                            // Returning after the first match ends both loops. If nothing matches,
                            // run() ends without starting anything.
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
