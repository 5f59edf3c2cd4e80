/*
 * Builds four linked address spinners (province, city, street, area), each with its own string
 * adapter, and hands all of them to an AddressSpinnerBinder. The province tree is cached in the
 * static provinces field. While that field is null, an AddressLoader is started on a new thread
 * with the activity and binder. Otherwise the binder is filled at once with the cached list.
 * getAddressItems walks the tree to list the names for one level, and selectTagItem selects the
 * entry that matches a spinner's tag. Province, City and Street are nested serializable holders
 * for that tree.
 */
package app.util5;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvenix.x431.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AddressSpinners {
    /**
     * Shared province cache for all callers, where null means not loaded yet; createSpinners reads
     * it once to decide between loading and binding.
     */
    public static List<Province> provinces;

    public static Spinner createSpinner(Activity activity) {
        Spinner spinner = new Spinner(activity);
        spinner.setBackgroundResource(R.drawable.x_spinner_bg);
        return spinner;
    }

    /**
     * The names in values become the spinners' tags only when exactly four are given; for example,
     * three values leave every tag unset, so selectTagItem falls back to index 0.
     */
    public static Spinner[] createSpinners(Activity activity, String... values) {
        Spinner provinceSpinner = createSpinner(activity);
        Spinner citySpinner = createSpinner(activity);
        Spinner streetSpinner = createSpinner(activity);
        Spinner areaSpinner = createSpinner(activity);
        if (values.length == 4) {
            provinceSpinner.setTag(values[0]);
            citySpinner.setTag(values[1]);
            streetSpinner.setTag(values[2]);
            areaSpinner.setTag(values[3]);
        }

        ArrayAdapter provinceAdapter = createAdapter(activity, provinceSpinner);
        ArrayAdapter cityAdapter = createAdapter(activity, citySpinner);
        ArrayAdapter streetAdapter = createAdapter(activity, streetSpinner);
        ArrayAdapter areaAdapter = createAdapter(activity, areaSpinner);
        AddressSpinnerBinder binder = new AddressSpinnerBinder(areaAdapter, provinceSpinner, citySpinner, areaSpinner, streetSpinner, streetAdapter, cityAdapter, provinceAdapter);
        // Reading the static field into a local once makes the null check and the bind call use
        // the same list.
        List<Province> loaded = provinces;
        if (loaded == null) {
            new Thread(new AddressLoader(activity, binder)).start();
        } else {
            binder.bindSpinners(loaded);
        }
        // The array order is province, city, street, area; the binder's constructor takes its
        // arguments in its own order, not this one.
        return new Spinner[]{provinceSpinner, citySpinner, streetSpinner, areaSpinner};
    }

    /**
     * The number of indexes picks the level: none gives province names, one gives the city names
     * of province indexes[0], and two gives street names. For example, (list, 2, 0) gives the
     * street names of city 0 in province 2. Three indexes return that street's area list itself.
     * Four or more return an empty list. An index outside its list throws from List.get.
     */
    public static List getAddressItems(List list, int... indexes) {
        ArrayList names = new ArrayList();
        if (indexes.length == 0) {
            for (Province province : (List<Province>) list) {
                names.add(province.getName());
            }
        } else if (indexes.length == 1) {
            for (Province.City city : ((Province) list.get(indexes[0])).getCity()) {
                names.add(city.getName());
            }
        } else if (indexes.length == 2) {
            for (Province.City.Street street : ((Province) list.get(indexes[0])).getCity().get(indexes[1]).getStreet()) {
                names.add(street.getName());
            }
        } else if (indexes.length == 3) {
            // The street's own area list is returned, not a copy of it in names.
            return ((Province) list.get(indexes[0])).getCity().get(indexes[1]).getStreet().get(indexes[2]).getArea();
        }
        return names;
    }

    /**
     * The adapter is already attached to the spinner when it is returned, so filling it updates
     * that spinner.
     */
    public static ArrayAdapter createAdapter(Activity activity, Spinner spinner) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.address_spinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.address_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        return arrayAdapter;
    }

    /**
     * Finds the first adapter item equal to the tag string and selects it, returning its index.
     * For example, tag "B" with items ["A","B"] selects 1. With no tag, a non-string tag or no
     * match, position 0 is selected.
     */
    public static int selectTagItem(Spinner spinner) {
        int selected = 0;
        Object tag = spinner.getTag();
        if (tag instanceof String) {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (((String) tag).equals(spinner.getAdapter().getItem(i))) {
                    selected = i;
                    break;
                }
            }
        }
        spinner.setSelection(selected);
        return selected;
    }

    /**
     * Receives the province list in a single call.
     */
    public interface AddressCallback {
        void bindSpinners(List<Province> provinces);
    }

    /**
     * The area field holds this province's cities, read and written through getCity and setCity.
     */
    public final class Province implements Serializable {
        private List<City> area;
        private String name;

        public List<City> getCity() {
            return this.area;
        }

        public String getName() {
            return this.name;
        }

        public void setCity(List<City> list) {
            this.area = list;
        }

        public void setName(String str) {
            this.name = str;
        }

        public Province() {
        }

        public final class City implements Serializable {
            /**
             * Here area holds the city's streets, exposed as getStreet and setStreet.
             */
            private List<Street> area;
            private String name;

            public String getName() {
                return this.name;
            }

            public List<Street> getStreet() {
                return this.area;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setStreet(List<Street> list) {
                this.area = list;
            }

            public final class Street implements Serializable {
                /**
                 * The bottom level: area is a plain list of area names, which getAddressItems
                 * returns as is for three indexes.
                 */
                private List<String> area;
                private String name;

                public List<String> getArea() {
                    return this.area;
                }

                public String getName() {
                    return this.name;
                }

                public void setArea(List<String> list) {
                    this.area = list;
                }

                public void setName(String str) {
                    this.name = str;
                }

                public Street() {
                }
            }

            public City() {
            }
        }
    }
}
