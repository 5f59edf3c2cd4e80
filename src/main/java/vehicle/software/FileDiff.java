/*
 * Per-file record shared by the copy and delete tasks and shown by FileDiffAdapter. The tasks fill
 * in the new path, MD5 and timing fields in place.
 */
package vehicle.software;

public final class FileDiff {
    public int sortNo = 0;

    public String path = "";

    /**
     * Expected MD5, which FileCopyTask compares with newMd5Value to set sameMd5.
     */
    public String md5Value = "";

    public String newPath = "";

    public String newMd5Value = "";

    public long length = 0;

    public long copyDuration = 0;

    public boolean sameMd5 = false;

    public long deleteDuration = 0;

    public boolean deleteSucceeded = false;

    /**
     * Labels differ from field names, for example timeDuration for copyDuration and isSameWithMD5
     * for sameMd5.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FileDiffDto{");
        sb.append("sortNo=").append(sortNo);
        sb.append(", path='").append(path).append('\'');
        sb.append(", md5Value='").append(md5Value).append('\'');
        sb.append(", newPath='").append(newPath).append('\'');
        sb.append(", newMD5Value='").append(newMd5Value).append('\'');
        sb.append(", length=").append(length);
        sb.append(", timeDuration=").append(copyDuration);
        sb.append(", deleteTimeDuration=").append(deleteDuration);
        sb.append(", isSameWithMD5=").append(sameMd5);
        sb.append(", isDeleteSuccess=").append(deleteSucceeded);
        sb.append('}');
        return sb.toString();
    }
}
