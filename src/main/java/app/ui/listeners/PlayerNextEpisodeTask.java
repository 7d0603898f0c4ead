/*
 * Moves the player one episode forward or back. When the move is in range, it removes the current
 * stream from seriesDb, saves it in resumeDb, steps currentEpisode and rebuilds streamId. It then
 * fetches get_series_info and hands the matching episode's JSON to NextEpisodeRunnable on the UI
 * thread. It must run on a worker thread, since ApiClient.get returns the response synchronously.
 */
package app.ui.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.update.StorageUtil;
import common.android.core.api.ApiClient;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class PlayerNextEpisodeTask implements Runnable {
    public final boolean forward;
    public final PlayerActivity playerActivity;

    public PlayerNextEpisodeTask(PlayerActivity activity, boolean nextEpisode) {
        playerActivity = activity;
        forward = nextEpisode;
    }

    @Override
    public void run() {
        try {
            // Forward needs currentEpisode below totalEpisodes; backward needs it above 1. For
            // example, episode 3 of 3 moving forward is out of range.
            if (forward ? playerActivity.currentEpisode < playerActivity.totalEpisodes : playerActivity.currentEpisode > 1) {
                playerActivity.seriesDb.remove(playerActivity.streamId);
                playerActivity.resumeDb.save(playerActivity.streamId, Config.platform);

                if (forward) {
                    // currentEpisode and streamId change before the request, so a failed lookup
                    // leaves them pointing at the new episode.
                    playerActivity.currentEpisode++;
                } else {
                    playerActivity.currentEpisode--;
                }

                // streamId is serieId followed by season and episode, each padded to three digits.
                // For serieId 42, season 2 and episode 7 it gives "42002007".
                playerActivity.streamId = String.format("%d%03d%03d", playerActivity.serieId,
                        playerActivity.currentSeason, playerActivity.currentEpisode);
                String parameters = "/player_api.php?username=" + LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.username)) + "&password=" +
                        LoginInfoFetcher.encodeParam(Encrypt.decrypt(playerActivity.credentials.password)) + "&action=get_series_info&series_id=";
                String requestUrl = Config.serverUrl(playerActivity.credentials) + parameters +
                        playerActivity.serieId;
                String responseData = ApiClient.get(requestUrl);

                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray seasonsArray = jsonObject.getJSONArray("seasons");
                    JSONObject seriesInfo = jsonObject.getJSONObject("info");
                    JSONObject episodesJson = jsonObject.getJSONObject("episodes");

                    int seasonsCount = seasonsArray.length();
                    for (int index = 0; index < seasonsCount; index++) {
                        JSONObject seasonObj = seasonsArray.getJSONObject(index);
                        String seasonKey = seasonObj.getString("season_number");

                        // season_number is parsed as an int. A non-numeric value throws
                        // NumberFormatException, which only the outer catch handles.
                        if (playerActivity.currentSeason == Integer.parseInt(seasonKey)) {
                            // Episodes are looked up by the season number string exactly as it
                            // appears in seasons.
                            JSONArray episodesArray = episodesJson.getJSONArray(seasonKey);
                            int episodesCount = episodesArray.length();

                            for (int episodeIndex = 0; episodeIndex < episodesCount; episodeIndex++) {
                                JSONObject episodeObj = episodesArray.getJSONObject(episodeIndex);

                                if (playerActivity.currentEpisode == Integer.parseInt(episodeObj.getString("episode_num"))) {
                                    playerActivity.runOnUiThread(new NextEpisodeRunnable(playerActivity, seriesInfo, seasonKey, episodeObj));
                                    // Only the first matching episode is posted. If none matches,
                                    // nothing reaches the UI thread.
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged, so the player gets no update for this move.
                    StorageUtil.appendLog("PlayerActivity GetNextSerieEpisode -" + e.toString());
                }
            } else {
                // Out of range, the current stream is still removed from seriesDb and saved to
                // resumeDb, but episode and streamId stay unchanged.
                playerActivity.seriesDb.remove(playerActivity.streamId);
                playerActivity.resumeDb.save(playerActivity.streamId, Config.platform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
