package app.model;

import app.net2.BaseResponse2;

/** The server's answer to a change of a remote-diagnosis request (cancel, take, in progress): code and message only. */
public final class DiagnoseResponse extends BaseResponse2 {
}
