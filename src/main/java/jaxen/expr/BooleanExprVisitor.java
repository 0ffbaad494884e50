package jaxen.expr;

/**
 * Visitor that predicates are evaluated against.
 */
public interface BooleanExprVisitor {
}
