package jaxen.expr;

import lib.xml.parser.dom.XPathVisitor;

/**
 * <p>
 * "." step: selects the context node itself.
 * </p>
 */
public class SelfStep extends NodeTest {
    public static final SelfStep INSTANCE = new SelfStep();

    @Override
    public void evaluate(ExprContext visitor) {
    	XPathVisitor context = (XPathVisitor)visitor;
        context.resultNodes.clear();
        // Uses the single contextNode, not contextNodes. The result holds just the current node
        // and replaces earlier results.
        context.resultNodes.add(context.contextNode, 1);
    }

    @Override
    public boolean isText() {
        return false;
    }

    public String toString() {
        return ".";
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
