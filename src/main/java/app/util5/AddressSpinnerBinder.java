/*
 * Wires four spinners into a cascade over the province list, refilling each lower adapter from the
 * selection above it. A change on topSpinner refills secondAdapter and then calls secondListener
 * directly. secondListener refills thirdAdapter and calls leafListener directly, and leafListener,
 * which is attached to leafSpinner, refills leafAdapter. The direct calls pass the int returned by
 * AddressSpinners.selectTagItem as the position, so one change at the top refreshes every lower
 * level in the same call chain. bindSpinners ends by filling topAdapter, which starts the chain.
 */
package app.util5;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class AddressSpinnerBinder implements AddressSpinners.AddressCallback
{


    public final ArrayAdapter leafAdapter;
    public final Spinner topSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner leafSpinner;
    public final ArrayAdapter thirdAdapter;
    public final ArrayAdapter secondAdapter;
    public final ArrayAdapter topAdapter;

    public AddressSpinnerBinder(ArrayAdapter leafAdapter, Spinner topSpinner, Spinner secondSpinner,
                                Spinner thirdSpinner, Spinner leafSpinner, ArrayAdapter thirdAdapter,
                                ArrayAdapter secondAdapter, ArrayAdapter topAdapter)
    {
        super();
        this.leafAdapter = leafAdapter;
        this.topSpinner = topSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.leafSpinner = leafSpinner;
        this.thirdAdapter = thirdAdapter;
        this.secondAdapter = secondAdapter;
        this.topAdapter = topAdapter;

    }

    /**
     * All three listeners capture provinces, so later selections keep reading this same list.
     */
    @Override
    public void bindSpinners(List<AddressSpinners.Province> provinces)
    {
        AdapterView.OnItemSelectedListener leafListener = new AdapterView.OnItemSelectedListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View layout, int lastPosition, long id)
            {
                leafAdapter.clear();
                // Each level's index is recovered by finding the spinner's selected item in that
                // level's item list. List.indexOf gives -1 when the item is not in the list.
                List<String> addrs0 = AddressSpinners.getAddressItems(provinces);
                List<String> addrs1 = AddressSpinners.getAddressItems(provinces, addrs0.indexOf(topSpinner.getSelectedItem()));
                List<String> addrs2 = AddressSpinners.getAddressItems(provinces, addrs0.indexOf(topSpinner.getSelectedItem()),
                        addrs1.indexOf(secondSpinner.getSelectedItem()), lastPosition);

                leafAdapter.addAll(addrs2);
                AddressSpinners.selectTagItem(thirdSpinner);
                SensorsDataAutoTrackHelper.trackListView(parent, layout, lastPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter)
            {
            }

        };

        this.leafSpinner.setOnItemSelectedListener(leafListener);

        AdapterView.OnItemSelectedListener secondListener = new AdapterView.OnItemSelectedListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View layout, int lastPosition, long id)
            {
                thirdAdapter.clear();
                List<String> addrs0 = AddressSpinners.getAddressItems(provinces);
                List<String> addrs1 = AddressSpinners.getAddressItems(provinces, addrs0.indexOf(topSpinner.getSelectedItem()),
                        lastPosition);

                thirdAdapter.addAll(addrs1);
                // Called directly with a null parent and view, so the level below is refilled at
                // once without waiting for a selection event. trackListView also receives those
                // nulls.
                leafListener.onItemSelected(null, null,
                        AddressSpinners.selectTagItem(leafSpinner), 0);
                SensorsDataAutoTrackHelper.trackListView(parent, layout, lastPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter)
            {
            }
        };
        this.secondSpinner.setOnItemSelectedListener(secondListener);

        this.topSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View layout, int lastPosition, long id)
            {
                secondAdapter.clear();
                // Unlike the lower listeners, the top level uses the spinner's selected position
                // directly instead of looking the item up by name.
                secondAdapter.addAll(AddressSpinners.getAddressItems(provinces, topSpinner.getSelectedItemPosition()));
                secondListener.onItemSelected(null, null,
                        AddressSpinners.selectTagItem(secondSpinner), 0);
                SensorsDataAutoTrackHelper.trackListView(parent, layout, lastPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter)
            {
            }
        });

        // All listeners are registered above before the top items are added and selected, so the
        // resulting top selection finds its listener already in place.
        topAdapter.addAll(AddressSpinners.getAddressItems(provinces));
        AddressSpinners.selectTagItem(topSpinner);
    }

}
