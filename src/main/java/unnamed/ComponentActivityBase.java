package unnamed;

import android.app.Activity;

/**
 * The activity base of MainActivity: a plain platform activity.
 */
public class ComponentActivityBase extends Activity {
}
