/*
 * Resumes the current movie in PlayerActivity from the position stored for its stream id, instead
 * of the activity's own position field. The extras are the same as the play button's, except that
 * continue is true.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.database.StreamDatabaseHelper;
import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

public final class MovieResumeClick implements View.OnClickListener {
    public final MovieInfoActivity activity;

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.activity.getApplicationContext(), PlayerActivity.class);
        Config.platform = "VOD";
        intent.putExtra("name", this.activity.title);
        intent.putExtra("stream_url", this.activity.streamUrl);
        intent.putExtra("stream_id", this.activity.streamId);
        intent.putExtra("program_desc", this.activity.programDesc);
        intent.putExtra("program_desc_extra", this.activity.plot);
        // A new StreamDatabaseHelper is created on each click to look up the saved VOD position by
        // stream id.
        intent.putExtra("position", new StreamDatabaseHelper(this.activity).getVodPosition(this.activity.streamId));
        intent.putExtra("original_audio", this.activity.originalAudio);
        intent.putExtra("is_trailer", false);
        intent.putExtra("resuming", true);
        intent.putExtra("continue", true);
        this.activity.startActivity(intent);
    }
    
    public MovieResumeClick(final MovieInfoActivity activity) {
        this.activity = activity;
    }
}
