/*
 * Builds the tree <e>a<x>c</x>b</e> by hand and runs an XPathVisitor for /e over it. It checks the
 * booleans that predicates push onto exprStack, the nodes that the text and self steps put in
 * resultNodes, and that a predicate run on a text node throws.
 */
package jaxen.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import lib.xml.parser.dom.Element;
import lib.xml.parser.dom.Text;
import lib.xml.parser.dom.XPathVisitor;
import org.junit.Test;

public class XPathExprTest {
    @Test
    public void predicatesAndStepsOnSmallTree() throws Exception {
        // <e>a<x>c</x>b</e>
        Element e = new Element();
        Element x = new Element();
        x.firstChild = new Text("c");
        e.firstChild = new Text("a");
        // The sibling links order e's children as text a, element x, text b.
        e.firstChild.nextSibling = x;
        x.nextSibling = new Text("b");

        XPathVisitor v = new XPathVisitor("/e");
        v.node = e;
        new EqualsExpr("b").evaluate(v);
        new EqualsExpr("c").evaluate(v);
        new NotEqualsExpr("a").evaluate(v);
        HasTextChildExpr.INSTANCE.evaluate(v);
        // Text b sits directly under e and gives true, while c lies only inside x and gives false.
        assertEquals(Arrays.asList(true, false, true, true), v.exprStack);
        assertEquals("[text()!='a']", new NotEqualsExpr("a").toString());

        v.contextNodes.add(e);
        v.contextNodes.add(x);
        TextNodeStep.INSTANCE.evaluate(v);
        // The step collects each context node's text children in turn: e gives a and b, then x
        // gives c.
        assertEquals(Arrays.asList("a", "b", "c"), v.resultNodes);
        v.contextNode = x;
        SelfStep.INSTANCE.evaluate(v);
        assertEquals(Arrays.asList(x), v.resultNodes);

        v.node = new Text("t");
        try {
            new EqualsExpr("t").evaluate(v);
            fail();
        } catch (XPathException ex) {
            // The exception message begins with the visitor's path.
            assertTrue(ex.getMessage().startsWith("/e"));
        }
    }
}
