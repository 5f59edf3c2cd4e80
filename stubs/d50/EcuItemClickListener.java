package d50;

import sign.SignedUrl;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * A signed page address of the older kind: random, service and signature parameters.
 */
public final class EcuItemClickListener extends SignedUrl {
    public EcuItemClickListener(String url) {
        super(url);
    }

    public String getRandom() {
        return params.get("random");
    }

    public String getService() {
        return params.get("service");
    }

    public String getSignature() {
        return params.get("signature");
    }
}
