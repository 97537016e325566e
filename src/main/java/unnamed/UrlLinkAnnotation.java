/*
 * Link annotation that holds a URL and an optional LinkStyle, with value equality on both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UrlLinkAnnotation extends LinkAnnotationBase {
    public final String url;
    public final LinkStyle linkStyle;

    public UrlLinkAnnotation(String url, LinkStyle linkStyle) {
        this.url = url;
        this.linkStyle = linkStyle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlLinkAnnotation)) {
            return false;
        }
        UrlLinkAnnotation urlLinkAnnotation = (UrlLinkAnnotation) obj;
        // url must be non-null here, while linkStyle may be null on either side.
        if (this.url.equals(urlLinkAnnotation.url) && Intrinsics.areEqual(this.linkStyle, urlLinkAnnotation.linkStyle)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null linkStyle counts as 0. For example, a url hash of 2 with no style gives (2 * 31 +
        // 0) * 31 = 1922.
        int hashCode = this.url.hashCode() * 31;
        LinkStyle style = this.linkStyle;
        return (hashCode + (style != null ? style.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        // Only the URL is printed, so two annotations that differ only in style print the same
        // text.
        return "LinkAnnotation.Url(url=" + this.url + ")";
    }
}
