package app.bralevia;

/** One search condition of a diagnosis data record: its number (1 to 8, column CONDITIONn) and value. */
public final class ConditionItem {
    public int sn;
    public String value;
}
