package unnamed;

/**
 * Stand-in for the UI toolkit's link annotation of a text.
 */
public abstract class LinkAnnotationBase {
}
