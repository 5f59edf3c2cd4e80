/*
 * Holds a fixed set of string lists that are built once, when the class is first initialized, and
 * then shared through public static fields. Every list is made by arrayListOf, which copies its
 * arguments in order into a new ArrayList, so each field starts with exactly as many entries as
 * its call passes. Static initializers run top to bottom, so the numbered slot fields are filled
 * before the named fields at the end read them. Each named field then holds the very same list
 * object as its slot. Because final fixes only the reference, adding to or clearing a list changes
 * it under both names for the rest of the run.
 */
package app.speech;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static tables of string lists.
 */
public final class StringTables {

    /** Converts a variadic list of strings into an ArrayList. */
    public static ArrayList<String> arrayListOf(String... values) {
        // A fresh list is created on every call, so two fields built from equal arguments still
        // hold distinct objects, and changing one leaves the other as it is.
        ArrayList<String> list = new ArrayList<>();
        // Collections.addAll appends the array elements in argument order and keeps duplicates, so
        // arrayListOf("a", "b", "a") gives size 3 with "a" at index 0 and 2. No arguments gives an
        // empty list. A null array makes addAll throw NullPointerException, which during class
        // initialization would surface as an ExceptionInInitializerError.
        Collections.addAll(list, values);
        // The caller gets the only reference to the new list, so once it is stored in a public
        // static final field that field owns it, and the list stays modifiable because it is not
        // wrapped.
        return list;
    }

    /**
     * listSlot0 is set before the first static block and holds 10 entries, so dismissWords.size()
     * is 10. Which name points at it comes only from the assignment near the end of the class, not
     * from its position here.
     */
    public static final ArrayList<String> listSlot0 = arrayListOf("", "", "", "", "", "", "", "", "", "");

    // These lists are built but never stored.
    static {
        arrayListOf("", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "");
        arrayListOf("", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "");
        arrayListOf("", "", "", "", "");
        arrayListOf("", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "");
    }

    /**
     * Slots 1 to 55 are created in this order, each with the entry count its call passes, from 1
     * (listSlot33) up to 13 (listSlot3). Indexes must stay below that size: listSlot1 has 5
     * entries, so 4 is its last valid index.
     */
    public static final ArrayList<String> listSlot1 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot2 = arrayListOf("", "", "", "", "");
    /**
     * listSlot3 has 13 entries, the most of any numbered slot, so clearCacheWords holds 13 items.
     */
    public static final ArrayList<String> listSlot3 = arrayListOf("", "", "", "", "", "", "", "", "", "", "", "", "");
    public static final ArrayList<String> listSlot4 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot5 = arrayListOf("", "", "", "", "", "");
    public static final ArrayList<String> listSlot6 = arrayListOf("", "", "", "");
    /**
     * listSlot7 passes 9 values, so a loop over clearFaultCodeWords runs 9 times.
     */
    public static final ArrayList<String> listSlot7 = arrayListOf("", "", "", "", "", "", "", "", "");
    public static final ArrayList<String> listSlot8 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot9 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot10 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot11 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot12 = arrayListOf("", "");
    public static final ArrayList<String> listSlot13 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot14 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot15 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot16 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot17 = arrayListOf("", "");
    public static final ArrayList<String> listSlot18 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot19 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot20 = arrayListOf("", "", "", "", "", "");
    public static final ArrayList<String> listSlot21 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot22 = arrayListOf("", "", "", "", "", "", "");
    public static final ArrayList<String> listSlot23 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot24 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot25 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot26 = arrayListOf("", "");
    public static final ArrayList<String> listSlot27 = arrayListOf("", "");
    public static final ArrayList<String> listSlot28 = arrayListOf("", "");
    public static final ArrayList<String> listSlot29 = arrayListOf("", "");
    public static final ArrayList<String> listSlot30 = arrayListOf("", "");
    public static final ArrayList<String> listSlot31 = arrayListOf("", "");
    public static final ArrayList<String> listSlot32 = arrayListOf("", "");
    /**
     * Slots 33 to 35 each hold a single entry, so get(0) is the only valid index and get(1) throws
     * IndexOutOfBoundsException.
     */
    public static final ArrayList<String> listSlot33 = arrayListOf("");
    public static final ArrayList<String> listSlot34 = arrayListOf("");
    public static final ArrayList<String> listSlot35 = arrayListOf("");
    public static final ArrayList<String> listSlot36 = arrayListOf("", "");
    public static final ArrayList<String> listSlot37 = arrayListOf("", "");
    public static final ArrayList<String> listSlot38 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot39 = arrayListOf("", "", "", "", "", "");
    public static final ArrayList<String> listSlot40 = arrayListOf("", "", "", "", "", "");
    public static final ArrayList<String> listSlot41 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot42 = arrayListOf("", "");
    public static final ArrayList<String> listSlot43 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot44 = arrayListOf("", "", "", "", "", "", "");
    public static final ArrayList<String> listSlot45 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot46 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot47 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot48 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot49 = arrayListOf("");
    public static final ArrayList<String> listSlot50 = arrayListOf("", "");
    public static final ArrayList<String> listSlot51 = arrayListOf("", "");
    public static final ArrayList<String> listSlot52 = arrayListOf("", "");
    public static final ArrayList<String> listSlot53 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot54 = arrayListOf("", "");
    public static final ArrayList<String> listSlot55 = arrayListOf("", "");

    // Built but never stored.
    static {
        arrayListOf("");
    }

    /**
     * Java runs static initializers top to bottom, so listSlot56 is assigned before type1015Words
     * further down copies its reference, even though it sits between static blocks.
     */
    public static final ArrayList<String> listSlot56 = arrayListOf("");

    // Built but never stored.
    static {
        arrayListOf("", "");
    }

    /**
     * Declaration gaps do not shift the numbering: listSlot57 is still paired with the 58th name,
     * type1016Words.
     */
    public static final ArrayList<String> listSlot57 = arrayListOf("", "");
    public static final ArrayList<String> listSlot58 = arrayListOf("", "");
    public static final ArrayList<String> listSlot59 = arrayListOf("", "");
    public static final ArrayList<String> listSlot60 = arrayListOf("", "", "");
    public static final ArrayList<String> listSlot61 = arrayListOf("", "");
    public static final ArrayList<String> listSlot62 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot63 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot64 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot65 = arrayListOf("", "");
    public static final ArrayList<String> listSlot66 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot67 = arrayListOf("", "");
    public static final ArrayList<String> listSlot68 = arrayListOf("", "");
    public static final ArrayList<String> listSlot69 = arrayListOf("", "");
    public static final ArrayList<String> listSlot70 = arrayListOf("", "");
    public static final ArrayList<String> listSlot71 = arrayListOf("", "");
    public static final ArrayList<String> listSlot72 = arrayListOf("", "");
    public static final ArrayList<String> listSlot73 = arrayListOf("");
    public static final ArrayList<String> listSlot74 = arrayListOf("", "");
    public static final ArrayList<String> listSlot75 = arrayListOf("", "");
    public static final ArrayList<String> listSlot76 = arrayListOf("", "");
    public static final ArrayList<String> listSlot77 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot78 = arrayListOf("");
    public static final ArrayList<String> listSlot79 = arrayListOf("", "", "");

    // These lists are built but never stored.
    static {
        arrayListOf("", "", "", "", "", "");
        arrayListOf("", "", "", "");
    }

    /**
     * listSlot80 and listSlot81 are the last slots. They must stay above the named fields, because
     * reading a slot by simple name before its declaration is an illegal forward reference, which
     * Java rejects.
     */
    public static final ArrayList<String> listSlot80 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot81 = arrayListOf("", "", "");

    // The names the command controller reads. The word lists above are blank in the first commit,
    // so which list each name stands for cannot be read from them: they are paired in the order
    // the controller first uses the names.
    public static final ArrayList<String> dismissWords = listSlot0;
    /**
     * Each name copies only a reference, so prevPageWords == listSlot1 is true, and an add through
     * either name changes the one shared list of 5 entries.
     */
    public static final ArrayList<String> prevPageWords = listSlot1;
    public static final ArrayList<String> homeWords = listSlot2;
    public static final ArrayList<String> clearCacheWords = listSlot3;
    public static final ArrayList<String> exitDiagnoseWords = listSlot4;
    public static final ArrayList<String> printWords = listSlot5;
    public static final ArrayList<String> createReportWords = listSlot6;
    public static final ArrayList<String> clearFaultCodeWords = listSlot7;
    public static final ArrayList<String> saveReportWords = listSlot8;
    public static final ArrayList<String> shareReportWords = listSlot9;
    public static final ArrayList<String> graphicWords = listSlot10;
    public static final ArrayList<String> recordWords = listSlot11;
    public static final ArrayList<String> helpWords = listSlot12;
    public static final ArrayList<String> valueWords = listSlot13;
    public static final ArrayList<String> combinationWords = listSlot14;
    public static final ArrayList<String> aiDiagnoseWords = listSlot15;
    public static final ArrayList<String> repairReportWords = listSlot16;
    public static final ArrayList<String> selectAllWords = listSlot17;
    public static final ArrayList<String> unselectWords = listSlot18;
    public static final ArrayList<String> confirmWords = listSlot19;
    public static final ArrayList<String> localReportWords = listSlot20;
    public static final ArrayList<String> remoteReportWords = listSlot21;
    /**
     * The reportListCmd names use slots 22, 23, 24 and 26, not a contiguous range, because
     * softUpgradeWords takes slot 25 between them. Pairing goes only by the number after listSlot,
     * so reordering these lines keeps each name's list.
     */
    public static final ArrayList<String> reportListCmd2Words = listSlot22;
    public static final ArrayList<String> reportListCmd6Words = listSlot23;
    public static final ArrayList<String> reportListCmd7Words = listSlot24;
    public static final ArrayList<String> softUpgradeWords = listSlot25;
    public static final ArrayList<String> reportListCmd9Words = listSlot26;
    public static final ArrayList<String> vinCorrectWords = listSlot27;
    public static final ArrayList<String> smartCorrectWords = listSlot28;
    public static final ArrayList<String> quickEnterWords = listSlot29;
    public static final ArrayList<String> firstItemWords = listSlot30;
    public static final ArrayList<String> viewMessageWords = listSlot31;
    public static final ArrayList<String> remoteDiagnoseWords = listSlot32;
    public static final ArrayList<String> friendListWords = listSlot33;
    public static final ArrayList<String> remoteSwitchCmd2Words = listSlot34;
    public static final ArrayList<String> remoteSwitchCmd3Words = listSlot35;
    public static final ArrayList<String> remoteDiagnoseCmd0Words = listSlot36;
    public static final ArrayList<String> remoteDiagnoseCmd1Words = listSlot37;
    public static final ArrayList<String> remoteDiagnoseCmd2Words = listSlot38;
    public static final ArrayList<String> remoteDiagnoseCmd3Words = listSlot39;
    public static final ArrayList<String> remoteDiagnoseCmd4Words = listSlot40;
    public static final ArrayList<String> trainingVideoCmd0Words = listSlot41;
    public static final ArrayList<String> trainingVideoCmd1Words = listSlot42;
    public static final ArrayList<String> trainingVideoCmd2Words = listSlot43;
    public static final ArrayList<String> registerWords = listSlot44;
    /**
     * fillerWords is listSlot45, a 3-entry list. Removing an item through this name also shrinks
     * listSlot45.
     */
    public static final ArrayList<String> fillerWords = listSlot45;
    public static final ArrayList<String> type1Words = listSlot46;
    public static final ArrayList<String> type2Words = listSlot47;
    /**
     * type10Words sits between type2Words and type3Words yet takes listSlot48, so the number in a
     * name is no index into the slots. A name's list can be found only from its assignment.
     */
    public static final ArrayList<String> type10Words = listSlot48;
    public static final ArrayList<String> type3Words = listSlot49;
    public static final ArrayList<String> type4Words = listSlot50;
    public static final ArrayList<String> type5Words = listSlot51;
    public static final ArrayList<String> type1017Words = listSlot52;
    public static final ArrayList<String> type1018Words = listSlot53;
    public static final ArrayList<String> type1020Words = listSlot54;
    public static final ArrayList<String> upgradePageWords = listSlot55;
    /**
     * type1015Words reads listSlot56, the slot declared between static blocks, and holds 1 entry.
     */
    public static final ArrayList<String> type1015Words = listSlot56;
    public static final ArrayList<String> type1016Words = listSlot57;
    public static final ArrayList<String> type1019Words = listSlot58;
    public static final ArrayList<String> type1025Words = listSlot59;
    public static final ArrayList<String> feedbackWords = listSlot60;
    public static final ArrayList<String> repairInfoWords = listSlot61;
    public static final ArrayList<String> testableModelsWords = listSlot62;
    public static final ArrayList<String> otherWords = listSlot63;
    public static final ArrayList<String> toolsWords = listSlot64;
    public static final ArrayList<String> type8Words = listSlot65;
    public static final ArrayList<String> type9Words = listSlot66;
    public static final ArrayList<String> type1001Words = listSlot67;
    public static final ArrayList<String> type1002Words = listSlot68;
    public static final ArrayList<String> type1003Words = listSlot69;
    public static final ArrayList<String> type1004Words = listSlot70;
    public static final ArrayList<String> type1005Words = listSlot71;
    public static final ArrayList<String> type1006Words = listSlot72;
    public static final ArrayList<String> type1007Words = listSlot73;
    public static final ArrayList<String> type1008Words = listSlot74;
    public static final ArrayList<String> type1009Words = listSlot75;
    public static final ArrayList<String> type1010Words = listSlot76;
    public static final ArrayList<String> type1011Words = listSlot77;
    public static final ArrayList<String> type1012Words = listSlot78;
    public static final ArrayList<String> type1013Words = listSlot79;
    public static final ArrayList<String> type1014Words = listSlot80;
    /**
     * This last assignment uses listSlot81, so each of the 82 slots from listSlot0 to listSlot81
     * is reachable through exactly one name. A slot added later has no name until a line for it is
     * added here.
     */
    public static final ArrayList<String> type1024Words = listSlot81;
}
