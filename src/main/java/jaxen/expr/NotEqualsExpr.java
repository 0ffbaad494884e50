/*
 * Predicate that pushes TRUE when at least one direct text child of the context element has data
 * different from the stored value, and FALSE otherwise. A non-element context throws
 * XPathException.
 */
package jaxen.expr;

import lib.xml.parser.dom.Element;
import lib.xml.parser.dom.Node;
import lib.xml.parser.dom.Text;
import lib.xml.parser.dom.XPathVisitor;

/**
 * True when a text child of the node differs from the value.
 * 
 */
public class NotEqualsExpr extends TextCompareExpr {
    public NotEqualsExpr(String value) {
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
        // The result means "some text child differs", not "no text child equals". Children "x" and
        // "y" with value "x" give TRUE because "y" differs. No text children give FALSE.
        while(child != null) {
            if(child instanceof Text) {
                matches = !((Text)child).getData().equals(getValue());
                if(matches) {
                    break;
                }
            }
            child = child.nextSibling;
        }
        
        context.exprStack.push(matches ? XPathVisitor.TRUE : XPathVisitor.FALSE);
    }

    public String toString() {
        return toPredicateString("!=");
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
