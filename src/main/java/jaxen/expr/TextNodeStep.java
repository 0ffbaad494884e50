/*
 * Node-test step that replaces the visitor's result list with the data strings of every direct
 * text child of each context node, in context order and then child order. Context nodes that are
 * not elements contribute nothing instead of throwing. isText reports true for this step.
 */
package jaxen.expr;

import java.util.Enumeration;
import java.util.Vector;

import lib.xml.parser.dom.Element;
import lib.xml.parser.dom.Node;
import lib.xml.parser.dom.Text;
import lib.xml.parser.dom.XPathVisitor;

/**
 * <p>
 * text() step: collects the text of the text children of each context node.
 * </p>
 * 
 * 
 */

public class TextNodeStep extends NodeTest {
    public static final TextNodeStep INSTANCE = new TextNodeStep();

    @Override
    public void evaluate(ExprContext visitor) throws XPathException {
    	XPathVisitor context = (XPathVisitor)visitor;
        Vector input = context.contextNodes;
        // Clearing first keeps results from an earlier step out of this one; an empty context list
        // leaves the result empty.
        context.resultNodes.clear();
        
        Enumeration it = input.elements();
        while(it.hasMoreElements()) {
        	Object node = it.nextElement();
            if(node instanceof Element) {
                Node child = ((Element)node).firstChild;
                while(child != null) {
                    if(child instanceof Text) {
                        // Adds the string data, not the Text node, so whatever reads resultNodes
                        // next sees strings.
                        context.resultNodes.add(((Text)child).getData());
                    }
                    child = child.nextSibling;
                }
            }
        }
    }

    @Override
    public boolean isText() {
        return true;
    }

    public String toString() {
        return "text()";
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
