/*
 * Plays the movie's trailer in PlayerActivity. It sends trailerUrl as the stream URL, an empty
 * extra description and is_trailer true, and leaves out the resuming and continue extras that the
 * play and resume buttons send. The stream id, title and position still come from the movie.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

public final class MovieTrailerClick implements View.OnClickListener {
    public final MovieInfoActivity activity;

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.activity.getApplicationContext(), PlayerActivity.class);
        Config.platform = "VOD";
        intent.putExtra("name", this.activity.title);
        intent.putExtra("stream_url", this.activity.trailerUrl);
        intent.putExtra("stream_id", this.activity.streamId);
        intent.putExtra("program_desc", this.activity.programDesc);
        // The plot is not passed for trailers.
        intent.putExtra("program_desc_extra", "");
        intent.putExtra("position", this.activity.position);
        intent.putExtra("original_audio", this.activity.originalAudio);
        intent.putExtra("is_trailer", true);
        this.activity.startActivity(intent);
    }
    
    public MovieTrailerClick(final MovieInfoActivity activity) {
        this.activity = activity;
    }
}
