package chain;

/** A link that stands for another one. */
public final class LinkWrapper implements ChainLink {
    public final ChainLink link;

    public LinkWrapper(ChainLink link) {
        this.link = link;
    }
}
