/*
 * Orders country Locales by the lowercased pinyin of their display names, read through the owning
 * CountryListFragment's countryNameHelper; filterCountries uses it to sort its results.
 */
package adas.download;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Locale;

public final class CountryNameComparator implements Comparator {
    public CountryNameComparator(CountryListFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(Object arg0, Object arg1) {
        Locale firstLocale = (Locale) arg0;
        Locale secondLocale = (Locale) arg1;
        String firstName = firstLocale.getDisplayCountry();
        String secondName = secondLocale.getDisplayCountry();
        // A name that is empty or has empty pinyin sorts first: two such names compare equal, one
        // against a normal name gives -1, and the reverse gives 1.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(fragment.countryNameHelper.toPinyin(firstName)))
            return (TextUtils.isEmpty(secondName)
                    || TextUtils.isEmpty(fragment.countryNameHelper.toPinyin(secondName))) ? 0 : -1;
        if (TextUtils.isEmpty(secondName)
                || TextUtils.isEmpty(fragment.countryNameHelper.toPinyin(secondName)))
            return 1;
        else
            return (fragment.countryNameHelper.toPinyin(firstName)).toLowerCase().compareTo(
                    fragment.countryNameHelper.toPinyin(secondName).toLowerCase());
    }

    public final CountryListFragment fragment;
}
