package app.address;

/**
 * WeChat payment of an order: the code to scan.
 */
public class WechatPayResponse extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }
}
