/*
 * Builds per-policy node filters from four lists in a consensus header and answers whether a
 * router matches a named policy. Regex checks turn each list entry into a netmask, country-code,
 * identity or nickname selector, and unrecognised entries are dropped. The filters go into one map
 * under ExcludeNodes, ExcludeExitNodes, EntryNodes and ExitNodes, which matchesPolicy looks up by
 * name.
 */
package device;

import data.HashValue;
import data.IpAddress;

import directory.ConsensusHeader;
import directory.RouterStatus;

import filters.NodeFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * settings is Boolean.FALSE after the no-argument constructor, or a map from policy name to
 * filter; matchesPolicy casts it to a Map when it is one.
 */
public final class NodeFilterConfig {
    public Serializable settings;

    public NodeFilterConfig() {
        // Without a map, matchesPolicy returns false for every policy name.
        this.settings = Boolean.FALSE;
    }

    public NodeFilterConfig(ConsensusHeader consensus) {
        HashMap<String, NodeFilter> settingsMap = new HashMap<>();
        this.settings = settingsMap;
        parseAndStore(settingsMap, "ExcludeNodes", consensus.getExcludeNodes());
        // The cast refers to the same map as settingsMap.
        parseAndStore((Map) this.settings, "ExcludeExitNodes", consensus.getExcludeExitNodes());
        parseAndStore((Map) this.settings, "EntryNodes", consensus.getEntryNodes());
        parseAndStore((Map) this.settings, "ExitNodes", consensus.getExitNodes());
    }

    public static void parseAndStore(Map<String, NodeFilter> resultMap, String key, List<String> rawEntries) {
        // A null or empty list adds no key, so matchesPolicy later finds no policy for it and
        // returns false.
        if (rawEntries == null || rawEntries.isEmpty()) {
            return;
        }
        Pattern pattern = NodeFilter.NETMASK_PATTERN;
        List selectors = new ArrayList<>();
        for (String entry : rawEntries) {
            Matcher matcher = NodeFilter.NETMASK_PATTERN.matcher(entry);
            boolean parsed = false;
            // A netmask needs four octets in 0-255 and a prefix length in 1-32
            if (matcher.matches()) {
                try {
                    if (Integer.parseInt(matcher.group(1)) >= 0 && Integer.parseInt(matcher.group(1)) <= 255 && Integer.parseInt(matcher.group(2)) >= 0 && Integer.parseInt(matcher.group(2)) <= 255 && Integer.parseInt(matcher.group(3)) >= 0 && Integer.parseInt(matcher.group(3)) <= 255 && Integer.parseInt(matcher.group(4)) >= 0 && Integer.parseInt(matcher.group(4)) <= 255) {
                        int t = Integer.parseInt(matcher.group(5));
                        if (t > 0 && t <= 32) {
                            parsed = true;
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
            // An entry that fails the netmask checks is tried as a selector, and a null result is
            // skipped. A list of only unrecognised entries therefore still stores an empty filter,
            // which never matches.
            Object parsedEntry = parsed ? parseNetmask(entry) : parseSelector(entry);
            if (parsedEntry != null) {
                selectors.add(parsedEntry);
            }
        }
        // put replaces any earlier filter stored under the same key.
        resultMap.put(key, new NodeFilter(selectors));
    }

    private static Object parseNetmask(String entry) {
        // A second pattern splits the entry into address and prefix. If it doesn't match,
        // IllegalArgumentException escapes from the constructor.
        Matcher matcher = NodeFilter.ADDRESS_BITS_PATTERN.matcher(entry);
        if (!matcher.matches()) {
            throw new IllegalArgumentException();
        }
        IpAddress address = IpAddress.parse(matcher.group(1));
        int maskBits = Integer.parseInt(matcher.group(2));
        return new NodeFilter.MaskFilter(address, maskBits);
    }

    private static Object parseSelector(String entry) {
        // The patterns are tried in order: country code, identity, nickname. An entry matching
        // several of them becomes the first kind.
        if (NodeFilter.COUNTRY_CODE_PATTERN.matcher(entry).matches()) {
            Matcher matcher = NodeFilter.COUNTRY_CODE_PATTERN.matcher(entry);
            if (!matcher.matches()) {
                throw new IllegalArgumentException();
            }
            return new NodeFilter.CountryCodeFilter(matcher.group(1));
        } else if (NodeFilter.IDENTITY_PATTERN.matcher(entry).matches()) {
            if (!NodeFilter.IDENTITY_PATTERN.matcher(entry).matches()) {
                throw new IllegalArgumentException();
            }
            // The whole entry is passed to HashValue.fromString.
            HashValue id = HashValue.fromString(entry);
            return new NodeFilter.IdentityFilter(id);
        } else if (NodeFilter.NICKNAME_PATTERN.matcher(entry).matches()) {
            if (!NodeFilter.NICKNAME_PATTERN.matcher(entry).matches()) {
                throw new IllegalArgumentException();
            }
            return new NodeFilter.NicknameFilter(entry);
        } else {
            return null;
        }
    }

    public final boolean matchesPolicy(RouterStatus router, String policyName) {
        // A non-map value, such as the Boolean from the no-argument constructor, yields no policy.
        NodeFilter policy = this.settings instanceof Map ? (NodeFilter) ((Map) this.settings).get(policyName) : null;
        // True only when the policy exists, has at least one selector and policy.matches accepts
        // the router.
        return (policy == null || policy.filters.isEmpty() || !policy.matches(router)) ? false : true;
    }
}
