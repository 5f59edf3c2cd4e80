package softlist;

import java.util.Comparator;

import app.data.model.CarDivisionSoft;
import app.util5.StringUtils;

/** Orders the divisions of a software package by version, newest first. */
public final class DivisionVersionComparator implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft a, CarDivisionSoft b) {
        return StringUtils.compareVersions(b.getvNum(), a.getvNum());
    }
}
