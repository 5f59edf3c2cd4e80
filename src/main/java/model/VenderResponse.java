package model;

import app.net2.BaseResponse2;

/** The reply of the vendor service (getVender) for the connector's serial number. */
public class VenderResponse extends BaseResponse2 {
}
