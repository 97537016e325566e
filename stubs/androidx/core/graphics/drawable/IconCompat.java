package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Icon;
import android.graphics.PorterDuff;
import android.net.Uri;

/**
 * Stand-in for androidx.core's IconCompat: the code reads members a, b, e, f, g, h, j, k, b(), c() that the served class lacks.
 */
public class IconCompat {
    /** The tint mode that means no tint mode was set. */
    public static final PorterDuff.Mode k = PorterDuff.Mode.SRC_IN;

    /** The kind of icon: -1 platform Icon, 1 bitmap, 2 resource, 3 data, 4 uri, 5 adaptive bitmap, 6 adaptive uri. */
    public int a;
    /** The icon's source: the Icon, bitmap, data, uri string, or the package of a resource icon. */
    public Object b;
    /** The resource id, or the offset into the data. */
    public int e;
    /** The length of the data. */
    public int f;
    public ColorStateList g = null;
    public PorterDuff.Mode h = k;
    /** The package of a resource icon. */
    public String j;

    /**
     * A resource icon: drawable resId of package pkg.
     */
    public static IconCompat createWithResource(String pkg, int resId) {
        IconCompat icon = new IconCompat();
        icon.a = Icon.TYPE_RESOURCE;
        icon.b = pkg;
        icon.e = resId;
        icon.j = pkg;
        return icon;
    }

    /** The resource id of a resource icon. */
    public int b() {
        return e;
    }

    /** The uri of a uri icon. */
    public Uri c() {
        return Uri.parse((String) b);
    }
}
