/*
 * Base type for step predicates, which report their truth through a visitor.
 */
package jaxen.expr;

/**
 * Predicate of a step: evaluate pushes its truth onto the visitor's expression stack.
 */
public abstract class BooleanExpr {
    public abstract void evaluate(BooleanExprVisitor visitor) throws XPathException;
}
