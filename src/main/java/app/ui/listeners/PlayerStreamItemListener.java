/*
 * Item-click listener for the player's channel list that switches playback to the chosen channel.
 * It reads stream_id, extension, direct_source and name from the activity's channelList entry at
 * the clicked position, builds or takes the stream URL, records the position, and restarts
 * playback only when the URL differs from the current one. Unless a JSON key is missing, it then
 * shows the channel name in a toast and in the title view.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


import org.json.JSONException;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

public final class PlayerStreamItemListener implements AdapterView.OnItemClickListener {
    public final PlayerActivity.StreamListLoader loader;

    public PlayerStreamItemListener(PlayerActivity.StreamListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onItemClick(AdapterView ignore, View ignore2, int position, long id) {
        PlayerActivity activity = this.loader.activity;
        try {
            // Clicking the entry that is already playing toggles the side list through
            // animateSideList, and the rest of the method then reselects the same stream.
            if (activity.resumePosition == position) {
                activity.animateSideList();
            }

            activity.streamId = activity.channelList.getJSONObject(position).getString("stream_id");
            String streamExtension = activity.channelList.getJSONObject(position).getString("extension");
            String prevStreamUrl = activity.streamUrl;
            // An empty direct_source means the portal serves the stream, so the URL is built from
            // the server URL, /live/, the decrypted username and password, and streamId.extension,
            // e.g. .../live/u/p/42.ts for stream 42 with extension ts.
            if (activity.channelList.getJSONObject(position).getString("direct_source").equals("")) {
                activity.streamUrl = Config.serverUrl(activity.credentials) + "/live/" + Encrypt.decrypt(activity.credentials.username) + "/" + Encrypt.decrypt(activity.credentials.password) + "/" + activity.streamId + "." +  streamExtension;
            } else {
                activity.streamUrl = activity.channelList.getJSONObject(position).getString("direct_source");
            }
            activity.programName = activity.channelList.getJSONObject(position).getString("name");
            activity.resumePosition = position;
            // playSelectedChannel runs only when the URL changed, so selecting the same stream again
            // does not refetch.
            if (!prevStreamUrl.equals(activity.streamUrl)) {
                activity.needsReload = false;
                activity.providerName = "";
                activity.playSelectedChannel();
            }
            Toast.makeText(activity.getApplicationContext(), activity.programName, Toast.LENGTH_LONG).show();
            activity.views.channelTitle.setText(activity.programName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
