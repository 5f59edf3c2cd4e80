package sampledata;

import java.util.ArrayList;

import app.net2.BaseResponse2;

/** One page of shared sample data-stream files returned by the server: data.list. */
public class SampleDataResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private SampleDataPage data;

    public SampleDataPage getData() {
        return data;
    }

    public void setData(SampleDataPage data) {
        this.data = data;
    }

    public static class SampleDataPage implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        private ArrayList<SampleDataInfo> list;

        public ArrayList<SampleDataInfo> getList() {
            return list;
        }

        public void setList(ArrayList<SampleDataInfo> list) {
            this.list = list;
        }
    }
}
