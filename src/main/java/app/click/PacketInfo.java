/*
 * Plain mutable holder for one packet's fields, with public access and no behaviour. Every field
 * starts at its Java default until code sets it.
 */
package app.click;

/**
 * 功能: 数据包信息
 */
public final class PacketInfo {
    public int index;
    public String path;
    public int count;
    public int size;
    public int length;
    public long timestamp;
    public int flags;
    public int status;
    public String name;
}
