/*
 * Holds the reply of an increment software lookup: two flags kept as strings, a CDN URL, an
 * increment path, a version detail id, a list of IncrementSoftInfo entries and one SoftInfo in
 * diagSoftMaxVersionDTO. Setters fill it and getters read it back; nothing here validates or
 * defaults a field, so each getter may return null.
 */
package app.data.model;

import app.net2.BaseResponse2;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.k0_2;

import java.util.List;

public final class IncrementSoftInfoResponse extends BaseResponse2 {
    private String cdnAllURL;
    private SoftInfo diagSoftMaxVersionDTO;
    private List<IncrementSoftInfo> incrementList;
    private String incrementPath;
    /**
     * Both flags are Strings, not booleans, so callers must compare their exact text; nothing here
     * interprets them.
     */
    private String isCDNWork;
    private String isIncrementWork;
    private String versionDetailId;

    @Override
    public String toString() {
        // Builds a debug line labelled GetOneIncreSoftInfoResponse; incrementPath is not included
        // in the output.
        StringBuilder builder = b0_2.builderOf("GetOneIncreSoftInfoResponse{isIncrementWork='");
        k0_2.appendAll(builder, this.isIncrementWork, '\'', ", isCDNWork='");
        k0_2.appendAll(builder, this.isCDNWork, '\'', ", cdnAllURL='");
        k0_2.appendAll(builder, this.cdnAllURL, '\'', ", versionDetailId='");
        k0_2.appendAll(builder, this.versionDetailId, '\'', ", incrementList=");
        // StringBuilder.append on an object goes through String.valueOf, so a null list or DTO
        // prints as null and a list prints its elements' own toString.
        builder.append(this.incrementList);
        builder.append(", diagSoftMaxVersionDTO=");
        builder.append(this.diagSoftMaxVersionDTO);
        builder.append('}');
        return builder.toString();
    }

    public String getCdnAllURL() {
        return this.cdnAllURL;
    }

    public SoftInfo getDiagSoftMaxVersionDTO() {
        return this.diagSoftMaxVersionDTO;
    }

    public List<IncrementSoftInfo> getIncrementList() {
        return this.incrementList;
    }

    public String getIncrementPath() {
        return this.incrementPath;
    }

    public String getIsCDNWork() {
        return this.isCDNWork;
    }

    public String getIsIncrementWork() {
        return this.isIncrementWork;
    }

    public String getVersionDetailId() {
        return this.versionDetailId;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public void setDiagSoftMaxVersionDTO(SoftInfo diagSoftMaxVersionDTO) {
        this.diagSoftMaxVersionDTO = diagSoftMaxVersionDTO;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getIncrementList.
     */
    public void setIncrementList(List<IncrementSoftInfo> incrementList) {
        this.incrementList = incrementList;
    }

    public void setIncrementPath(String incrementPath) {
        this.incrementPath = incrementPath;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

    public void setIsIncrementWork(String isIncrementWork) {
        this.isIncrementWork = isIncrementWork;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }
}
