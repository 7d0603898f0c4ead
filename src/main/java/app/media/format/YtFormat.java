package app.media.format;

/**
 * The stream format of one watch-page entry, known by its itag (22 is the MP4 720p stream).
 */
public class YtFormat {
    public final int itag;

    public YtFormat(int itag) {
        this.itag = itag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YtFormat && ((YtFormat) o).itag == itag;
    }

    @Override
    public int hashCode() {
        return itag;
    }

    @Override
    public String toString() {
        return "YtFormat{itag=" + itag + '}';
    }
}
