/*
 * Describes one function entry by name, type, context text and URL, plus a favourite flag set
 * locally through setFavorites.
 */
package obd.report;

import app.net2.BaseEntity;

public final class FunctionItem extends BaseEntity {
    private String function_name;
    private String function_type;
    private String function_context;
    private String url;
    /**
     * Starts false and is the only field with a default; the string fields stay null until set.
     */
    private boolean isFavorites = false;

    public String getFunction_context() {
        return this.function_context;
    }

    public String getFunction_name() {
        return this.function_name;
    }

    public String getFunction_type() {
        return this.function_type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFavorites() {
        return this.isFavorites;
    }

    public void setFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public void setFunction_context(String function_context) {
        this.function_context = function_context;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
