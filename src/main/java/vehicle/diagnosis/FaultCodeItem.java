package vehicle.diagnosis;

import app.net2.BaseEntity;

/** One entry of an ADAS calibration group: its name and its index in the software's function list. */
public final class FaultCodeItem extends BaseEntity {
    private String name;
    private int pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "FaultCodeItem{name='" + name + '\'' + ", pos=" + pos + '}';
    }
}
