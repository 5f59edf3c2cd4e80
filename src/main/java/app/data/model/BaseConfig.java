package app.data.model;

import app.net2.BaseResponse2;

/**
 * Base of the service replies in this package: code (0 success), msg/message and the success flag
 * of BaseResponse2.
 */
public class BaseConfig extends BaseResponse2 {
    private static final long serialVersionUID = 1L;
}
