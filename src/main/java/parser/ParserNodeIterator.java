package parser;

import abbi.io.abbisdk.ViewHelper;
import html.Node;
import html.TagNode;
import lexer.PageReader;
import lexer.ParserCursor;
import scanners.NodeScanner;

/**
 * Start tags that have a scanner are handed to it, so nextNode may return the scanned result
 * rather than the raw tag.
 */
public final class ParserNodeIterator
        implements NodeIterator{
    public ParserCursor parser;
    public ParserListener listener;
    public PageReader cursor;

    public ParserNodeIterator(ParserCursor parser, ParserListener listener) {
        this.parser = parser;
        this.listener = listener;
        cursor = new PageReader(parser.getPage(), 0);
    }

    @Override
    public final boolean hasMoreNodes() throws ParserException {
        boolean result;
        // Peeks through its own reader set to the parser's position, not through the parser's
        // cursor.
        cursor.setPosition(parser.getPosition());
        int i = parser.getPage().getCharacter(cursor);
        // False only when the next character read is 65535.
        result = 65535 != i;
        return result;
    }

    @Override
    public final Node nextNode() throws ParserException {
        try {
            Node result = parser.nextNode();
            if (result != null && result instanceof TagNode) {
                TagNode tagnode = (TagNode) result;
                if (!tagnode.isEndTag()) {
                    NodeScanner scanner = tagnode.getThisScanner();
                    if (scanner != null) {
                    	NodeVector nodes = new NodeVector();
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
            ParserException parserexception = new ParserException(stringbuffer.toString(), e);
            ((DefaultParserListener) listener).error(stringbuffer.toString(), parserexception);
            throw parserexception;
        }
    }	
}
