/*
 * Leaf node carrying fixed text set at construction.
 */
package lib.xml.parser.dom;

/**
 * Text node.
 */
public class Text extends Node {
    private final String data;

    public Text(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
