package pinyin;

import java.util.Comparator;

/** Orders area names by index letter, "#" after A-Z, then by the pinyin of the name. */
public final class AreaComparator implements Comparator<AreaEntry> {
    @Override
    public int compare(AreaEntry a, AreaEntry b) {
        boolean aOther = "#".equals(a.letter);
        boolean bOther = "#".equals(b.letter);
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        int byLetter = a.letter.compareTo(b.letter);
        if (byLetter != 0) {
            return byLetter;
        }
        PinyinHelper helper = PinyinHelper.instance;
        return helper.toPinyin(a.name).compareToIgnoreCase(helper.toPinyin(b.name));
    }
}
