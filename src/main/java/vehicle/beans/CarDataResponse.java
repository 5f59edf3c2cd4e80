/*
 * Response holding a list of CarSpec records, each a set of string properties with a getter and a
 * setter per field. Both toString methods serialize with a default Gson instance. Each non-null
 * field is written under its exact field name, including case, such as "EngineModel", and null
 * fields are left out.
 */
package vehicle.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import app.net2.BaseResponse2;

public final class CarDataResponse extends BaseResponse2 {
    /**
     * Every field is a String and stays null until set. The setters store values as given, with no
     * checks or trimming.
     */
    public static final class CarSpec implements Serializable {
        private String BSQLX;
        private String BTGG;
        private String CJ;
        private String CX;
        private String DWS;
        private String EngineModel;
        private String FDJXH;
        private String GB;
        private String GL;
        private String GYFS;
        private String HLGGG;
        private String HLTGG;
        private String JB;
        private String JQXS;
        private String NJ;
        private String NJZS;
        private String NK;
        private String PFBZ;
        private String PL;
        private String QGRJ;
        private String QLGGG;
        private String QLTGG;
        private String QYXRJ;
        private String RYBH;
        private String RYLX;
        private String SCNF;
        private String SSNF;
        private String SSYF;
        private String TCNF;
        private String XSMC;
        private String YSB;
        private String ZBZL;
        private String ZDJG;
        private String ZGSS;
        private String ZHGKYH;
        private String ZJ;

        public String getBSQLX() {
            return BSQLX;
        }

        public String getBTGG() {
            return BTGG;
        }

        public String getCJ() {
            return CJ;
        }

        public String getCX() {
            return CX;
        }

        public String getDWS() {
            return DWS;
        }

        public String getEngineModel() {
            return EngineModel;
        }

        public String getFDJXH() {
            return FDJXH;
        }

        public String getGB() {
            return GB;
        }

        public String getGL() {
            return GL;
        }

        public String getGYFS() {
            return GYFS;
        }

        public String getHLGGG() {
            return HLGGG;
        }

        public String getHLTGG() {
            return HLTGG;
        }

        public String getJB() {
            return JB;
        }

        public String getJQXS() {
            return JQXS;
        }

        public String getNJ() {
            return NJ;
        }

        public String getNJZS() {
            return NJZS;
        }

        public String getNK() {
            return NK;
        }

        public String getPFBZ() {
            return PFBZ;
        }

        public String getPL() {
            return PL;
        }

        public String getQGRJ() {
            return QGRJ;
        }

        public String getQLGGG() {
            return QLGGG;
        }

        public String getQLTGG() {
            return QLTGG;
        }

        public String getQYXRJ() {
            return QYXRJ;
        }

        public String getRYBH() {
            return RYBH;
        }

        public String getRYLX() {
            return RYLX;
        }

        public String getSCNF() {
            return SCNF;
        }

        public String getSSNF() {
            return SSNF;
        }

        public String getSSYF() {
            return SSYF;
        }

        public String getTCNF() {
            return TCNF;
        }

        public String getXSMC() {
            return XSMC;
        }

        public String getYSB() {
            return YSB;
        }

        public String getZBZL() {
            return ZBZL;
        }

        public String getZDJG() {
            return ZDJG;
        }

        public String getZGSS() {
            return ZGSS;
        }

        public String getZHGKYH() {
            return ZHGKYH;
        }

        public String getZJ() {
            return ZJ;
        }

        public void setBSQLX(String BSQLX) {
            this.BSQLX = BSQLX;
        }

        public void setBTGG(String BTGG) {
            this.BTGG = BTGG;
        }

        public void setCJ(String CJ) {
            this.CJ = CJ;
        }

        public void setCX(String CX) {
            this.CX = CX;
        }

        public void setDWS(String DWS) {
            this.DWS = DWS;
        }

        public void setEngineModel(String EngineModel) {
            this.EngineModel = EngineModel;
        }

        public void setFDJXH(String FDJXH) {
            this.FDJXH = FDJXH;
        }

        public void setGB(String GB) {
            this.GB = GB;
        }

        public void setGL(String GL) {
            this.GL = GL;
        }

        public void setGYFS(String GYFS) {
            this.GYFS = GYFS;
        }

        public void setHLGGG(String HLGGG) {
            this.HLGGG = HLGGG;
        }

        public void setHLTGG(String HLTGG) {
            this.HLTGG = HLTGG;
        }

        public void setJB(String JB) {
            this.JB = JB;
        }

        public void setJQXS(String JQXS) {
            this.JQXS = JQXS;
        }

        public void setNJ(String NJ) {
            this.NJ = NJ;
        }

        public void setNJZS(String NJZS) {
            this.NJZS = NJZS;
        }

        public void setNK(String NK) {
            this.NK = NK;
        }

        public void setPFBZ(String PFBZ) {
            this.PFBZ = PFBZ;
        }

        public void setPL(String PL) {
            this.PL = PL;
        }

        public void setQGRJ(String QGRJ) {
            this.QGRJ = QGRJ;
        }

        public void setQLGGG(String QLGGG) {
            this.QLGGG = QLGGG;
        }

        public void setQLTGG(String QLTGG) {
            this.QLTGG = QLTGG;
        }

        public void setQYXRJ(String QYXRJ) {
            this.QYXRJ = QYXRJ;
        }

        public void setRYBH(String RYBH) {
            this.RYBH = RYBH;
        }

        public void setRYLX(String RYLX) {
            this.RYLX = RYLX;
        }

        public void setSCNF(String SCNF) {
            this.SCNF = SCNF;
        }

        public void setSSNF(String SSNF) {
            this.SSNF = SSNF;
        }

        public void setSSYF(String SSYF) {
            this.SSYF = SSYF;
        }

        public void setTCNF(String TCNF) {
            this.TCNF = TCNF;
        }

        public void setXSMC(String XSMC) {
            this.XSMC = XSMC;
        }

        public void setYSB(String YSB) {
            this.YSB = YSB;
        }

        public void setZBZL(String ZBZL) {
            this.ZBZL = ZBZL;
        }

        public void setZDJG(String ZDJG) {
            this.ZDJG = ZDJG;
        }

        public void setZGSS(String ZGSS) {
            this.ZGSS = ZGSS;
        }

        public void setZHGKYH(String ZHGKYH) {
            this.ZHGKYH = ZHGKYH;
        }

        public void setZJ(String ZJ) {
            this.ZJ = ZJ;
        }

        /**
         * Example: a CarSpec with only CJ set to "x" prints {"CJ":"x"}. A fresh instance prints
         * {}.
         */
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Null until set. getData returns this same list reference, so changes made through it change
     * this response.
     */
    private List<CarSpec> data;

    public List<CarSpec> getData() {
        return data;
    }

    public void setData(List<CarSpec> data) {
        this.data = data;
    }

    /**
     * Gson walks the object by reflection. Nested CarSpec entries are written field by field
     * rather than through their toString, and fields inherited from BaseResponse2 are included as
     * well.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
