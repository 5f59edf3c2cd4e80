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

    public void setFactory(String str) {
        this.factory = str;
    }

    public List<FittingsPart> getPartsdata() {
        return this.partsdata;
    }

    public void setPartsdata(List<FittingsPart> list) {
        this.partsdata = list;
    }

    public String getSeries() {
        return this.series;
    }

    public void setSeries(String str) {
        this.series = str;
    }

    public String getYearname() {
        return this.yearname;
    }

    public void setYearname(String str) {
        this.yearname = str;
    }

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

        public void setCount(String str) {
            this.count = str;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String str) {
            this.icon = str;
        }

        public String getOe() {
            return this.oe;
        }

        public void setOe(String str) {
            this.oe = str;
        }

        public String getPrice() {
            return this.price;
        }

        public void setPrice(String str) {
            this.price = str;
        }

        public String getSid() {
            return this.sid;
        }

        public void setSid(String str) {
            this.sid = str;
        }

        public String getSname() {
            return this.sname;
        }

        public void setSname(String str) {
            this.sname = str;
        }
    }
}
