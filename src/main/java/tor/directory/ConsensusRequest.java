/*
 * Requests the current consensus, choosing between the full document and the microdescriptor
 * variant by the flag fixed at construction, and parses the reply with a ConsensusParser.
 */
package tor.directory;

import abbi.io.abbisdk.b0_2;

import tor.consensus.ConsensusParser;
import tor.document.Consensus;
import tor.parsing.DocumentParser;
import tor.reader.DocumentReader;

import java.nio.ByteBuffer;

/**
 * 共识请求
 */
public final class ConsensusRequest extends DirectoryRequest<Consensus> {

	public final boolean microdesc;

	public ConsensusRequest(boolean microdesc) {
		super();
		this.microdesc = microdesc;
	}

	@Override
	public final String getPath() {
		StringBuilder sb = b0_2.builderOf("/tor/status-vote/current/");
		// The flag picks only the final path segment, e.g. true ends the path with
		// consensus-microdesc.
		sb.append(microdesc ? "consensus-microdesc" : "consensus");
		return sb.toString();
	}

	@Override
	public final DocumentParser<Consensus> parse(ByteBuffer response) {
		return new ConsensusParser(new DocumentReader(response));
	}
}
