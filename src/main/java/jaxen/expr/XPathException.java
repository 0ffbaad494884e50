/*
 * Checked error for XPath evaluation that keeps the expression apart and prefixes it to the
 * message.
 */
package jaxen.expr;

/**
 * Error in evaluating an XPath expression; the message names the expression.
 */
public class XPathException extends Exception {
    public final String xpath;

    public XPathException(String xpath, String message) {
        // "//a" with "bad step" gives the message "//a: bad step".
        super(xpath + ": " + message);
        this.xpath = xpath;
    }
}
