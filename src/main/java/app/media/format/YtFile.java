/*
 * Pairs a format with a URL as a value object, so two instances match only when both fields are
 * equal; a null in either field is allowed and counts the same as another null there.
 */
package app.media.format;

import java.util.Objects;

public class YtFile {
    public final YtFormat format;
    /**
     * Mutable, unlike format: changing it after the object is stored in a hash-based set or map
     * changes its hash and strands it.
     */
    public String url;

    public YtFile(YtFormat format, String url) {
        this.format = format;
        this.url = url;
    }

    @Override
    public int hashCode() {
        // Combines both fields as format hash times 31 plus url hash, with a null field counting
        // as 0.
        int hashCode = (this.format != null ? this.format.hashCode() : 0) * 31;
        return hashCode + (this.url != null ? this.url.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Requires the exact class, so an instance of any subclass never equals a YtFile.
            if (YtFile.class == o.getClass()) {
                YtFile ytFile = (YtFile) o;
                if (!Objects.equals(this.format, ytFile.format) || !Objects.equals(this.url, ytFile.url)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("YtFile{format=");
        builder.append(this.format);
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
