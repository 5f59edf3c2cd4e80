package obd.report;

import java.io.Serializable;

public class ReportData implements Serializable {
}
