package obd.report;

/**
 * One stored version of a vehicle soft package as the version lists show it: the version, its
 * languages, the help text of its ini (title, text, html file name), and whether its row is
 * opened.
 */
public class CarVersionInfo {
    private String version;
    private String language;
    private String iniTitle;
    private String iniText;
    private String hiniName;
    private boolean isOpen;
    private boolean hasHtmlFile;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIniTitle() {
        return iniTitle;
    }

    public void setIniTitle(String iniTitle) {
        this.iniTitle = iniTitle;
    }

    public String getIniText() {
        return iniText;
    }

    public void setIniText(String iniText) {
        this.iniText = iniText;
    }

    public String getHiniName() {
        return hiniName;
    }

    /** Also marks whether the version has an html help file. */
    public void setHiniName(String hiniName) {
        this.hiniName = hiniName;
        this.hasHtmlFile = hiniName != null && !hiniName.isEmpty();
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public boolean getHasHtmlFile() {
        return hasHtmlFile;
    }
}
