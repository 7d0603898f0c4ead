package app.media.format;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import common.android.core.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a watch page (http://youtube.com/watch?v=ID) and hands its stream files, keyed by itag,
 * with the video details to onTracksLoaded on the UI thread. A page that cannot be fetched or read
 * gives null for both.
 */
public abstract class VideoLinkExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    public final Context context;
    /**
     * Set by the callers before execute: false only reports the files, the caller starts playback.
     */
    public boolean autoPlay;
    public VideoDetails details;

    public VideoLinkExtractor(Context context) {
        this.context = context;
    }

    public abstract void onTracksLoaded(SparseArray<YtFile> tracks, VideoDetails details);

    @Override
    public SparseArray<YtFile> doInBackground(String... urls) {
        String page = ApiClient.get(urls[0]);
        if (page == null) {
            return null;
        }
        // The player response is the JSON object assigned to ytInitialPlayerResponse in the page.
        int start = page.indexOf("ytInitialPlayerResponse");
        if (start < 0) {
            return null;
        }
        try {
            JSONObject player = (JSONObject) new JSONTokener(page.substring(page.indexOf('{', start))).nextValue();
            JSONArray formats = player.getJSONObject("streamingData").getJSONArray("formats");
            SparseArray<YtFile> files = new SparseArray<>();
            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.getJSONObject(i);
                int itag = format.getInt("itag");
                files.put(itag, new YtFile(new YtFormat(itag), format.getString("url")));
            }
            JSONObject video = player.getJSONObject("videoDetails");
            details = new VideoDetails(video.getString("videoId"), video.optString("title"));
            return files;
        } catch (JSONException | ClassCastException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(SparseArray<YtFile> files) {
        onTracksLoaded(files, details);
    }
}
