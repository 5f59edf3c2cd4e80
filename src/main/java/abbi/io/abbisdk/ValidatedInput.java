package abbi.io.abbisdk;

/**
 * An input of a survey: valid or not, and its value as sent with the answer.
 */
public interface ValidatedInput {

    boolean isValid();

    long getCtaId();

    String getType();

    String getValue();

    void setListener(ValueListener listener);

    void setValue(Object value);

    void setWidget(WidgetListener widgetListener);
}
