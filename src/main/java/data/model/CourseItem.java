package data.model;

import app.net2.BaseEntity;

/** One training course of a course list: as the course service lists it, and whether the user checked it. */
public class CourseItem extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String remark;
    private String owner;
    private String create_time;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwner() {
        return owner;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
