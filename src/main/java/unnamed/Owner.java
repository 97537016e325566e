package unnamed;

/**
 * Stand-in for the UI toolkit's owner of attached layout nodes.
 */
public class Owner {
}
