package softlist;

import java.util.Comparator;

import app.data.model.CarDivisionSoft;

/** Orders the divisions of a software package: checked ones first. */
public final class DivisionCheckedComparator implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft a, CarDivisionSoft b) {
        return Boolean.compare(b.isChecked(), a.isChecked());
    }
}
