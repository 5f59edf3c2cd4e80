/*
 * Maps a window of router status entries to the digests used to fetch their descriptors, choosing
 * the digest kind from the consensus header.
 */
package tor.directory;

import tor.crypto.HashValue;
import tor.document.ConsensusHeader;
import tor.document.DescriptorSet;
import tor.document.RouterStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 目录过滤器
 */
public final class DirectoryFilter {
	
	public final ConsensusHeader consensus;
	public final DescriptorSet descriptors;
	public Date validDate;

	public DirectoryFilter(ConsensusHeader consensus, DescriptorSet descriptors) {
		this.consensus = consensus;
		this.descriptors = descriptors;
	}

	/**
	 * 选择范围
	 */
	public final List<HashValue> selectRange(List<RouterStatus> entries, int offset, int limit) {
		List<HashValue> ranges = new ArrayList<HashValue>();
		// Covers indices offset up to offset + limit - 1 and skips any past the end, e.g. 10
		// entries, offset 8, limit 5 yields only indices 8 and 9.
		for (int i = offset; i < offset + limit; ++i) {
			if (i < entries.size()) {
				RouterStatus entry = entries.get(i);
				// Full descriptor digests are used only when the header says FALSE; any other
				// value selects the microdescriptor digest.
				ranges.add(consensus.getUseMicrodescriptors() == ConsensusHeader.AutoBoolValue.FALSE
						? entry.getDescriptorDigest() : entry.getMicrodescriptorDigest());
			}
		}
		return ranges;
	}
}
