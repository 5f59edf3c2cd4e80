/*
 * Builds a key-certificate request path from a set of consensus entries, pairing each entry's
 * identity fingerprint with its signing-key fingerprint, and parses the reply with a
 * KeyCertificatesParser.
 */
package tor.directory;

import abbi.io.abbisdk.b0_2;

import tor.certificates.KeyCertificatesParser;
import tor.document.Consensus;
import tor.document.KeyCertificates;
import tor.parsing.DocumentParser;
import tor.reader.DocumentReader;

import java.nio.ByteBuffer;
import java.util.Set;

/**
 * 这个请求指定的内容为“数字指纹-key指纹”，多个条目用“+”连接
 */
public final class FingerprintKeysRequest extends DirectoryRequest<KeyCertificates> {

	public final Set<Consensus.ConsensusEntry> fingerprints;

	public FingerprintKeysRequest(Set<Consensus.ConsensusEntry> fingerprints) {
		this.fingerprints = fingerprints;
	}

	@Override
	public final String getPath() {
		StringBuilder fps = new StringBuilder();
		// Entries follow the set's iteration order; an empty set leaves the path ending right
		// after the fp-sk prefix.
		for (Consensus.ConsensusEntry id : this.fingerprints) {
			// The separator is added only before the second and later entries, e.g. entries A/a
			// and B/b give "A-a+B-b" with no trailing plus.
			if (fps.length() > 0) {
				fps.append("+");
			}
			fps.append(id.getIdentityFingerprint().toString());
			fps.append("-");
			fps.append(id.getSigningKeyFingerprint().toString());
		}
		return b0_2.builderOf("/tor/keys/fp-sk/").append(fps.toString()).toString();
	}

	@Override
	public final DocumentParser<KeyCertificates> parse(ByteBuffer response) {
		return new KeyCertificatesParser(new DocumentReader(response));
	}
}
