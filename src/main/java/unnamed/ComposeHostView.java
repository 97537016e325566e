package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view MainActivity sets as its content: a plain view group that shows one content at a time
 * (the toolkit's renderer is not rebuilt).
 */
public final class ComposeHostView extends FrameLayout {
    public Object parentCompositionContext;

    public ComposeHostView(Context context) {
        super(context);
    }

    public void setParentCompositionContext(Object parent) {
        this.parentCompositionContext = parent;
    }

    /**
     * Replaces what the view shows with the given content.
     */
    public void setContent(ComposableContent content) {
        removeAllViews();
        content.lambda.invoke(this);
    }
}
