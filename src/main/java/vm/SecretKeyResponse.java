/*
 * Reply to a key request holding a result string, a msg string and one SecretKeyData row,
 * extending BaseEntity.
 */
package vm;

import app.net2.BaseEntity;

public final class SecretKeyResponse extends BaseEntity {

    /**
     * Prints with the label SecretKeyRequestResponse, e.g. SecretKeyRequestResponse{result='r',
     * msg='m', row=SecretKeyData{...}}; row is unquoted and rendered by its own toString, or as
     * null when unset.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SecretKeyRequestResponse{result='");
        sb.append(result);
        sb.append('\'');
        sb.append(", msg='");
        sb.append(msg);
        sb.append('\'');
        sb.append(", row=");
        sb.append(row);
        sb.append('}');
        return sb.toString();
    }

    private String result;
    private String msg;
    /**
     * row stays null until setRow is called, and getRow returns it as stored.
     */
    private SecretKeyData row;

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    public SecretKeyData getRow() {
        return row;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    public void setRow(SecretKeyData row) {
        this.row = row;
    }



}
