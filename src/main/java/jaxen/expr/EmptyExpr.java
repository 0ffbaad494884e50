package jaxen.expr;

import lib.xml.parser.dom.XPathVisitor;

/**
 * Predicate that is always true.
 * 
 */
public class EmptyExpr extends BooleanExpr{
    public static final EmptyExpr INSTANCE = new EmptyExpr();

    public EmptyExpr() {
    }

    /**
     * Pushes TRUE whatever the context, so it never filters anything out.
     */
    @Override
    public void evaluate(BooleanExprVisitor visitor) {
    	XPathVisitor context = (XPathVisitor)visitor;
    	context.exprStack.push(XPathVisitor.TRUE);
    }

    /**
     * Prints as nothing, so the predicate adds no text when an expression is shown.
     */
    public String toString() {
        return "";
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
