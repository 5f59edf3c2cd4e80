package pinyin;

/** A name of the area list with its index letter (the first letter of its pinyin, "#" otherwise). */
public final class AreaEntry {
    public String name;
    public String letter;
}
