package app.media.format;

import java.util.Objects;

/**
 * Two YtFiles are equal when format and url are both equal, and null fields count as equal to each
 * other. url is mutable, so changing it while the object sits in a hash set or map breaks lookup.
 */
public class YtFile {
    public final YtFormat format;
    public String url;

    public YtFile(YtFormat format, String url) {
        this.url = "";
        this.format = format;
        this.url = url;
    }

    @Override
    public int hashCode() {
        YtFormat ytFormat = this.format;
        // Hash is format hash * 31 + url hash, and a null field contributes 0, which matches
        // equals.
        int hashCode = (ytFormat != null ? ytFormat.hashCode() : 0) * 31;
        String str = this.url;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class cls = o.getClass();
            // Requires the exact class, so a subclass instance never equals a YtFile.
            if (YtFile.class == cls) {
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
        StringBuilder b = new StringBuilder("YtFile{format=");
        b.append(this.format);
        b.append(", url='");
        b.append(this.url);
        b.append('\'');
        b.append('}');
        return b.toString();
    }
}
