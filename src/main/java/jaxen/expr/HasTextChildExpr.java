/*
 * Predicate that pushes TRUE onto the visitor's expression stack when the context element has at
 * least one direct Text child, and FALSE otherwise. A non-element context throws XPathException.
 */
package jaxen.expr;

import lib.xml.parser.dom.Element;
import lib.xml.parser.dom.Node;
import lib.xml.parser.dom.Text;
import lib.xml.parser.dom.XPathVisitor;

/**
 * <p>
 * Test for existence of a text child.
 * </p>
 * 
 * 
 */
public class HasTextChildExpr extends BooleanExpr{
    /**
     * Shared instance; the class has no fields of its own, so one object can serve every use.
     */
    public static final HasTextChildExpr INSTANCE = new HasTextChildExpr();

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
        // Stops at the first Text child; an element with no children, or only non-text children,
        // leaves matches false.
        while(child != null) {
            if(child instanceof Text) {
                matches = true;
                break;
            }
            child = child.nextSibling;
        }
        
        context.exprStack.push(matches ? XPathVisitor.TRUE : XPathVisitor.FALSE);
    }

    public String toString() {
        return "[text()]";
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
