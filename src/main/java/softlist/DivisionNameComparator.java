package softlist;

import java.util.Comparator;

import app.data.model.CarDivisionSoft;

/** Orders the divisions of a software package by name, ignoring case. */
public final class DivisionNameComparator implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft a, CarDivisionSoft b) {
        String n1 = a.getSpfNameDesc() == null ? "" : a.getSpfNameDesc();
        String n2 = b.getSpfNameDesc() == null ? "" : b.getSpfNameDesc();
        return n1.compareToIgnoreCase(n2);
    }
}
