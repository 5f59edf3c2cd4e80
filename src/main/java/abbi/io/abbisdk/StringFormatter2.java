package abbi.io.abbisdk;

/** Outlined string building: a text followed by a value. */
public final class StringFormatter2 {
    private StringFormatter2() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    /** Shows in the adapter the icons of list whose names match the search box's text. */
    public static void filterAndShow(com.renvenix.x431pro.widget.ClearEditText searchEditText, app.report8.CarIconAdapter3 adapter,
                                     java.util.List<app.cardata.CarIcon> list) {
        adapter.onReadResult(list, searchEditText.getText().toString());
    }
}
