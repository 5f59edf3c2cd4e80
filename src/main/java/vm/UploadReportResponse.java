package vm;

import app.net2.BaseResponse2;

/** The online programming platform's answer to a report upload (code 600: kept). */
public final class UploadReportResponse extends BaseResponse2 {
}
