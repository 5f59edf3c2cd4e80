package app.speech;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static tables of string lists.
 */
public final class StringTables {

    /** Converts a variadic list of strings into an ArrayList. */
    public static ArrayList<String> arrayListOf(String... values) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        return list;
    }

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

    public static final ArrayList<String> listSlot1 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot2 = arrayListOf("", "", "", "", "");
    public static final ArrayList<String> listSlot3 = arrayListOf("", "", "", "", "", "", "", "", "", "", "", "", "");
    public static final ArrayList<String> listSlot4 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot5 = arrayListOf("", "", "", "", "", "");
    public static final ArrayList<String> listSlot6 = arrayListOf("", "", "", "");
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

    public static final ArrayList<String> listSlot56 = arrayListOf("");

    // Built but never stored.
    static {
        arrayListOf("", "");
    }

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

    public static final ArrayList<String> listSlot80 = arrayListOf("", "", "", "");
    public static final ArrayList<String> listSlot81 = arrayListOf("", "", "");
}
