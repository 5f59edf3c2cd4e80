package app.data.model;

import app.net2.BaseResponse2;

/**
 * Extends BaseResponse2 with one PublicSoftLatestVersionDetail, returned as stored.
 */
public final class PublicSoftLatestVersionResult extends BaseResponse2 {

    private PublicSoftLatestVersionDetail publicSoftLatestVersionDetail;

    /**
     * Builds "PublicSoftLatestVersionResult{publicSoftLatestVersionDetail=...}". A null detail
     * prints as "null", because StringBuilder.append writes null that way.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("PublicSoftLatestVersionResult").append("{").append(
                "publicSoftLatestVersionDetail=").append(this.publicSoftLatestVersionDetail).append('}').toString();
    }

    public PublicSoftLatestVersionDetail getPublicSoftLatestVersionDetail() {
        return this.publicSoftLatestVersionDetail;
    }

    public void setPublicSoftLatestVersionDetail(PublicSoftLatestVersionDetail publicSoftLatestVersionDetail) {
        this.publicSoftLatestVersionDetail = publicSoftLatestVersionDetail;
    }
}
