package model;

/** A vehicle software of the car list, by package id, with the version installed. */
public final class SoftEntry {
    public String softPackageId;
    public String versionNo;
}
