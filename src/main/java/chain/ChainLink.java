package chain;

/** One link of a processing chain. */
public interface ChainLink {
}
