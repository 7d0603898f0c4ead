/*
 * Looks up the player screen's views once under a given root and keeps them in public final
 * fields, so the activity and player code reach each view without calling findViewById again. All
 * lookups happen in the constructor, so the root must already hold the inflated layout. An id that
 * is not found leaves its field null. A view whose type differs from its field's declared type
 * throws ClassCastException when it is assigned.
 */
package tv.galviren.app.activities.tv;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.tv.galviren.tvapp.R;

import tv.galviren.app.player.GalvirenPlayer;

/**
 * The views of activity_player.
 */
public final class PlayerViews {
    /**
     * The app's own player view type. The subtitle view below is found by its own id, separate
     * from it.
     */
    public final GalvirenPlayer playerView;
    public final SubtitleView subtitleView;
    /**
     * Hint overlay: a panel holding a large image, a small icon image and a text label.
     */
    public final View hintPanel;
    public final ImageView hintImage;
    public final ImageView hintIconImage;
    public final TextView hintLabel;
    /**
     * Separate from the hint label, so fast-forward text can show without changing the hint.
     */
    public final TextView fastForwardLabel;
    /**
     * Side list: a category title between previous and next buttons, above the list of streams.
     */
    public final View sideListPanel;
    public final Button previousCategoryButton;
    public final TextView categoryTitle;
    public final Button nextCategoryButton;
    public final ListView streamList;
    /**
     * The controls layout and its overlay are separate views, so each one's visibility can be set
     * on its own.
     */
    public final View controlsLayout;
    public final View controlsOverlay;
    public final TextView channelTitle;
    public final TextView programDescText;
    public final TextView programDescExtraText;
    /**
     * Position text, seek bar and duration text form the progress row of the controls.
     */
    public final TextView positionText;
    public final SeekBar seekBar;
    public final TextView durationText;
    /**
     * Transport row: episode and seek buttons are Buttons, while play/pause, audio and subtitles
     * are ImageButtons, as declared here.
     */
    public final Button previousEpisodeButton;
    public final Button rewindButton;
    public final ImageButton playPauseButton;
    public final Button forwardButton;
    public final Button nextEpisodeButton;
    public final ImageButton audioButton;
    public final ImageButton subtitlesButton;

    /**
     * The root may be any view above these ids, such as an activity's content view, because each
     * lookup searches the root and its descendants.
     */
    public PlayerViews(View root) {
        playerView = root.findViewById(R.id.player_view);
        subtitleView = root.findViewById(R.id.subtitle_view);
        hintPanel = root.findViewById(R.id.hint_panel);
        hintImage = root.findViewById(R.id.img_hint);
        hintIconImage = root.findViewById(R.id.img_hint_icon);
        hintLabel = root.findViewById(R.id.txt_hint);
        fastForwardLabel = root.findViewById(R.id.txt_fast_forward);
        sideListPanel = root.findViewById(R.id.layout_side_list);
        previousCategoryButton = root.findViewById(R.id.btn_previous_category);
        categoryTitle = root.findViewById(R.id.txt_category);
        nextCategoryButton = root.findViewById(R.id.btn_next_category);
        streamList = root.findViewById(R.id.list_streams);
        controlsLayout = root.findViewById(R.id.layout_controls);
        controlsOverlay = root.findViewById(R.id.layout_controls_overlay);
        channelTitle = root.findViewById(R.id.txt_channel_title);
        programDescText = root.findViewById(R.id.txt_program_desc);
        programDescExtraText = root.findViewById(R.id.txt_program_desc_extra);
        positionText = root.findViewById(R.id.txt_position);
        seekBar = root.findViewById(R.id.seek_bar);
        durationText = root.findViewById(R.id.txt_duration);
        previousEpisodeButton = root.findViewById(R.id.btn_previous_episode);
        rewindButton = root.findViewById(R.id.btn_rewind);
        playPauseButton = root.findViewById(R.id.btn_play_pause);
        forwardButton = root.findViewById(R.id.btn_forward);
        nextEpisodeButton = root.findViewById(R.id.btn_next_episode);
        audioButton = root.findViewById(R.id.btn_audio);
        subtitlesButton = root.findViewById(R.id.btn_subtitles);
    }
}
