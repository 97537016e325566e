package unnamed;

/**
 * Stand-in for the UI toolkit's density holder.
 */
public class DensityScope implements Density {
}
