/*
 * Walks a lexer's page one node at a time. hasMoreNodes peeks at the character under the lexer's
 * current position, and nextNode takes the lexer's next node, letting an opening tag's scanner
 * build the complete node. Both use the lexer's own position, so each peek sees what the last
 * nextNode consumed.
 */
package parser;

import abbi.io.abbisdk.ViewHelper;
import org.htmlparser.Node;
import org.htmlparser.lexer.Cursor;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.scanners.Scanner;
import org.htmlparser.util.DefaultParserFeedback;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public final class ParserNodeIterator
        implements NodeIterator{
    public Lexer parser;
    public ParserListener listener;
    public Cursor cursor;

    public ParserNodeIterator(Lexer parser, ParserListener listener) {
        this.parser = parser;
        this.listener = listener;
        cursor = new Cursor(parser.getPage(), 0);
    }

    @Override
    public final boolean hasMoreNodes() throws ParserException {
        boolean result;
        // Peeking through a separate cursor leaves the lexer unmoved; 65535 at that position means
        // no more nodes.
        cursor.setPosition(parser.getPosition());
        int i = parser.getPage().getCharacter(cursor);
        result = 65535 != i;
        return result;
    }

    @Override
    public final Node nextNode() throws ParserException {
        try {
            Node result = parser.nextNode();
            if (result != null && result instanceof TagNode) {
                TagNode tagnode = (TagNode) result;
                // Opening tags with a scanner are replaced by the scanned result; end tags and
                // other nodes pass through as the lexer gave them.
                if (!tagnode.isEndTag()) {
                    Scanner scanner = tagnode.getThisScanner();
                    if (scanner != null) {
                    	NodeList nodes = new NodeList();
                    	result = scanner.scan(tagnode, parser, nodes);
                    }
                }
            }
            return result;
        } catch (ParserException e) {
            throw e;
        } catch (Exception e) {
            StringBuffer stringbuffer = ViewHelper.newStringBuffer("Unexpected Exception occurred while reading ");
            stringbuffer.append(parser.getPage().getUrl());
            stringbuffer.append(", in ");
            stringbuffer.append("nextNode");
            // Non-parser failures are wrapped with the page URL, reported to the listener, which
            // must be a DefaultParserFeedback, and rethrown.
            ParserException parserexception = new ParserException(stringbuffer.toString(), e);
            ((DefaultParserFeedback) listener).error(stringbuffer.toString(), parserexception);
            throw parserexception;
        }
    }	
}
