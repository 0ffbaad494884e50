/*
 * Carries the working state of one XPath evaluation as public fields that steps and predicates
 * read and write. Predicates push Boolean results onto exprStack, steps fill resultNodes, and node
 * and contextNode name what is being tested. ResultNodes keeps a parallel positions list, so each
 * selected item remembers its 1-based position.
 */
package lib.xml.parser.dom;

import java.util.Stack;
import java.util.Vector;

import jaxen.expr.ExprContext;

/**
 * State of one XPath evaluation: the node a predicate tests, the context nodes a step reads,
 * the step's result nodes and the predicates' results.
 */
public class XPathVisitor implements ExprContext {
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    public final String xpath;
    public final Stack<Boolean> exprStack = new Stack<>();
    public final ResultNodes resultNodes = new ResultNodes();
    public final Vector contextNodes = new Vector();
    public Object node;
    public Node contextNode;

    public XPathVisitor(String xpath) {
        this.xpath = xpath;
    }

    /**
     * Nodes (or strings) selected by a step, each with its position in the context.
     */
    public static class ResultNodes extends Vector<Object> {
        /**
         * positions.get(i) is the position of item i; each add and clear changes both lists
         * together so their indexes stay aligned.
         */
        public final Vector<Integer> positions = new Vector<>();

        @Override
        public synchronized void clear() {
            super.clear();
            positions.clear();
        }

        @Override
        public synchronized boolean add(Object node) {
            // Records the next 1-based index: adding to an empty list records 1, and adding to a
            // list of three records 4.
            positions.add(size() + 1);
            return super.add(node);
        }

        /**
         * Keeps the position from the context instead: a node at position 3 of its parent is
         * stored with 3 even when it is the first result.
         */
        public synchronized void add(Node node, int position) {
            positions.add(position);
            super.add(node);
        }
    }
}
