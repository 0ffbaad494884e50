/*
 * Holds the comparison value shared by text() predicates and renders it as predicate text.
 */
package jaxen.expr;

/**
 * Base for predicates that compare the text children of a node against a value.
 * 
 */
public abstract class TextCompareExpr extends BooleanExpr{
    public final String value;

    /**
     * The value goes in unchanged between the quotes.
     */
    public TextCompareExpr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    
    /**
     * Wraps the value in single quotes after the operator; operator "=" and value "a" give
     * "[text()='a']".
     */
    public String toPredicateString(String operator) {
        // An operator "!=" with value "b" gives "[text()!='b']".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("text()");
        buffer.append(operator);
        buffer.append("'");
        buffer.append(value);
        buffer.append("'");
        buffer.append("]");
        return buffer.toString();
    }
}

// Local Variables:
// mode:java
// c-basic-offset:4
// End:
