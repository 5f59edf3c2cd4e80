package model;

import java.io.Serializable;

/** A remote-diagnosis order of a technician (diagnose_service.get_list_by_tech), kept locally. */
public class RemoteOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The local row id. */
    private Long rowId;
    /** The order id at the service. */
    private String id;
    private String user_id;
    private String user_name;
    private String serial_no;
    private String status;
    private String create_time;
    /** Who the order is listed for ("tech" for a technician's own list). */
    private String diagType;
    private Boolean isRead;

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDiagType() {
        return diagType;
    }

    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
