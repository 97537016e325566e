package unnamed;

/**
 * Stand-in for the UI toolkit's node that carries the data of a text context menu.
 */
public class TextContextMenuDataNode extends ModifierNode {
    public Object data;
}
