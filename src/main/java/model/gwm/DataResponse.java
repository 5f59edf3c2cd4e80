package model.gwm;

/**
 * An answer of the GWM ECU services that carries data (success, returnCode, message of
 * BaseResponse); each answer type declares its own data field.
 */
public class DataResponse extends BaseResponse {
}
