/*
 * Predicate that pushes TRUE onto the visitor's expression stack when any direct text child of the
 * context element has data exactly equal to the stored value, and FALSE otherwise. A context node
 * that is not an element throws XPathException before anything is pushed.
 */
package jaxen.expr;

import lib.xml.parser.dom.Element;
import lib.xml.parser.dom.Node;
import lib.xml.parser.dom.Text;
import lib.xml.parser.dom.XPathVisitor;

/**
 * True when a text child of the node equals the value.
 * 
 */
public class EqualsExpr extends TextCompareExpr {
    public EqualsExpr(String value) {
        super(value);
    }

    @Override
    public void evaluate(BooleanExprVisitor visitor) throws XPathException {
    	XPathVisitor context = (XPathVisitor)visitor;
        Object node = context.node;
        if (!(node instanceof Element)) {
            throw new XPathException(context.xpath, "Cannot test " +
                    "attribute of document");
        }
        Node child = ((Element)node).firstChild;
        boolean matches = false;
        // matches is reassigned for each text child, but the loop breaks on the first true, so the
        // result means "any equals". For example, children "a" then "b" with value "b" give false
        // then true, which pushes TRUE. An element with no text children pushes FALSE.
        while(child != null) {
            if(child instanceof Text) {
                matches = ((Text)child).getData().equals(getValue());
                if(matches) {
                    break;
                }
            }
            child = child.nextSibling;
        }
        
        context.exprStack.push(matches ? XPathVisitor.TRUE : XPathVisitor.FALSE);
    }

    public String toString() {
        return toPredicateString("=");
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
