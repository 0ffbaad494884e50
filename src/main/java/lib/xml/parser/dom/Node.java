/*
 * Base tree node holding only a link to its next sibling.
 */
package lib.xml.parser.dom;

/**
 * Node of a document tree, linked to the next child of the same parent.
 */
public class Node {
    public Node nextSibling;
}
