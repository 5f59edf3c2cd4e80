package chain;

/** The link a new chain starts with. */
public final class DefaultLink implements ChainLink {
}
