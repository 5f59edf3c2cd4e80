/*
 * BaseResponse2 subclass that adds no fields, carrying only what BaseResponse2 declares.
 */
package remote;

import app.net2.BaseResponse2;

public final class EmptyResult extends BaseResponse2 {
    private static final long serialVersionUID = 6636170601798911373L;
}
