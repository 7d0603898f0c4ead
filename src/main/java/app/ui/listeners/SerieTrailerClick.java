/*
 * Plays a series trailer in PlayerActivity. It passes the series name, the trailer URL, the series
 * id as the stream id and the localized trailer label as the description. The position is sent as
 * the string "0", and is_trailer is true.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.util.Config;

public final class SerieTrailerClick implements View.OnClickListener {
    public final SerieInfoActivity activity;

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.activity, PlayerActivity.class);
        // Series trailers also run under the VOD platform.
        Config.platform = "VOD";
        intent.putExtra("name", this.activity.seriesName);
        intent.putExtra("stream_url", this.activity.trailerUrl);
        intent.putExtra("stream_id", this.activity.seriesId);
        intent.putExtra("program_desc", this.activity.getText(R.string.trailer));
        intent.putExtra("position", "0");
        intent.putExtra("original_audio", this.activity.originalAudio);
        intent.putExtra("is_trailer", true);
        this.activity.startActivity(intent);
    }
    
    public SerieTrailerClick(final SerieInfoActivity activity) {
        this.activity = activity;
    }
}
