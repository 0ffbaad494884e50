package jaxen.expr;

/**
 * Visitor that node tests are evaluated against.
 */
public interface ExprContext extends BooleanExprVisitor {
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
