package unnamed;

/**
 * Stand-in for the UI toolkit's payload of a text context menu.
 */
public class Payload {
}
