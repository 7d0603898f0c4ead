package app.media.format;

/**
 * The videoDetails part of a watch page: the video id and its title.
 */
public class VideoDetails {
    public final String videoId;
    public final String title;

    public VideoDetails(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }
}
