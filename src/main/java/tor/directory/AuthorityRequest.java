/*
 * Requests the server descriptor from the fixed authority path and parses the reply with the
 * descriptor parser from the inherited parserFactory.
 */
package tor.directory;

import tor.document.AuthorityDocument;
import tor.parsing.DocumentParser;

import java.nio.ByteBuffer;

/**
 * 权威请求
 */
public final class AuthorityRequest extends DirectoryRequest<AuthorityDocument> {
	@Override
	public final String getPath() {
		return "/tor/server/authority";
	}
	@Override
	public final DocumentParser<AuthorityDocument> parse(ByteBuffer response) {
		return parserFactory.createDescriptorParser(response, true);
	}
}
