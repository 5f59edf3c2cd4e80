/*
 * Serializable holder for a fittings form: factory, series and yearname strings plus a list of
 * parts. Each part carries count, icon, oe, price, sid and sname. All members are plain getters
 * and setters with no checks, so any field stays null until set. FittingsRequests.buildRequest
 * reads each part's oe, sname, count, icon and price. ReleaseDialog reads icon, sname, oe and
 * price to build its rows.
 */
package release;

import java.io.Serializable;
import java.util.List;

public final class FittingsForm implements Serializable {
    private String factory;
    private List<FittingsPart> partsdata;
    private String series;
    private String yearname;

    public String getFactory() {
        return this.factory;
    }

    public void setFactory(String value) {
        this.factory = value;
    }

    public List<FittingsPart> getPartsdata() {
        return this.partsdata;
    }

    public void setPartsdata(List<FittingsPart> value) {
        this.partsdata = value;
    }

    public String getSeries() {
        return this.series;
    }

    public void setSeries(String value) {
        this.series = value;
    }

    public String getYearname() {
        return this.yearname;
    }

    public void setYearname(String value) {
        this.yearname = value;
    }

    /**
     * Count and price are kept as strings. buildRequest copies them into the JSON unchanged, and
     * nothing here parses them as numbers.
     */
    public static final class FittingsPart implements Serializable {
        private String count;
        private String icon;
        private String oe;
        private String price;
        private String sid;
        private String sname;

        public String getCount() {
            return this.count;
        }

        public void setCount(String value) {
            this.count = value;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String value) {
            this.icon = value;
        }

        public String getOe() {
            return this.oe;
        }

        public void setOe(String value) {
            this.oe = value;
        }

        public String getPrice() {
            return this.price;
        }

        public void setPrice(String value) {
            this.price = value;
        }

        public String getSid() {
            return this.sid;
        }

        public void setSid(String value) {
            this.sid = value;
        }

        public String getSname() {
            return this.sname;
        }

        public void setSname(String value) {
            this.sname = value;
        }
    }
}
