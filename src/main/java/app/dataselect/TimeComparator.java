/*
 * Sorts HistoryDataItem entries newest first by comparing their getTime values in reverse.
 */
package app.dataselect;

import ml.HistoryDataItem;

import java.util.Comparator;

public class TimeComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		HistoryDataItem hisData0 = (HistoryDataItem) arg0;
		HistoryDataItem hisData1 = (HistoryDataItem) arg1;
    	// A smaller time returns 1, so the later item sorts first; equality compares longValue
    	// because getTime returns a boxed Long.
    	if(hisData0.getTime() < hisData1.getTime()){
    		return 1;
    	} else if (hisData0.getTime().longValue() == hisData1.getTime().longValue()) {
    		return 0;
    	} else {
    		return -1;
    	}
	}
}
