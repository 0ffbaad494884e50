/*
 * Base type for location-path steps, evaluated against an expression context.
 */
package jaxen.expr;

/**
 * Step of a location path: evaluate fills the context's result nodes.
 */
public abstract class NodeTest {
    public abstract void evaluate(ExprContext context) throws XPathException;

    public abstract boolean isText();
}
