/*
 * Element node whose children form a singly linked list.
 */
package lib.xml.parser.dom;

/**
 * Element node; its children are firstChild and that child's nextSibling chain.
 */
public class Element extends Node {
    public Node firstChild;
}
