/*
 * Lists the front camera reasons from a string-array resource and records the chosen ones in the
 * shared device state. onViewCreated fills a RecyclerView through ReasonAdapter, hands it a
 * ReasonSelector, and posts PREV and NEXT actions to the sequencer. ReasonSelector turns chosen
 * indexes plus an optional free-text entry into strings and replaces the device state's reasons
 * with them.
 */
package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ReasonAdapter;
import adas.ui.WaDeviceState;
import com.belvorix.adas.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.MutableState;
import app.docs.StateSequencer;
import storage.AppStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class ReasonFragment extends BaseAdasFragment {
    static {
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        return inflater.inflate(R.layout.adas_fragment_calib_reasons, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView reasonList = view.findViewById(R.id.rv_reasons);
        reasonList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The same array goes to both the adapter and the selector, so an index names the same
        // entry in both.
        String[] reasons = reasonList.getResources().getStringArray(R.array.adas_reason_front_camera);
        Intrinsics.checkNotNullExpressionValue(reasons, "resources.getStringArray…adas_reason_front_camera)");
        reasonList.setAdapter(new ReasonAdapter(reasons, new ReasonSelector(reasons)));
        StateSequencer stateSequencer = getStateSequencer();
        // This post passes no enable flags, unlike postEnabled. PREV reports onDone and NEXT
        // reports onFailure.
        stateSequencer.post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT},
                new Runnable[]{new Runnable() {
                    @Override
                    public final void run() {
                        ReasonFragment.this.getFailureListener().onDone();
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        ReasonFragment.this.getFailureListener().onFailure();
                    }
                }});
    }

    /**
     * Kotlin Function2 callback; super(2) records its arity of two.
     */
    public final class ReasonSelector extends Lambda implements Function2 {
        public final String[] reasons;

        public ReasonSelector(String[] reasons) {
            super(2);
            this.reasons = reasons;
        }

        @Override
        public Object invoke(Object reasonIndexes, Object other) {
            invoke((int[]) reasonIndexes, (String) other);
            return Unit.INSTANCE;
        }

        /**
         * Rebuilds the whole reason list on each call, so each call replaces the earlier
         * selection. Indexes {2, 0} with other "noise" give reasons[2], reasons[0], "noise"; with
         * other null, only the two entries are kept. An index outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        public final void invoke(int[] reasonIndexes, String other) {
            Intrinsics.checkNotNullParameter(reasonIndexes, "reasonIndexes");
            WaDeviceState deviceState = ReasonFragment.this.getWaDeviceContext();
            String[] reasons = this.reasons;
            // Sized for the indexes; the optional extra entry simply grows the list.
            Collection destination$iv = new ArrayList(reasonIndexes.length);
            for (int reasonIndex : reasonIndexes) {
                destination$iv.add(reasons[reasonIndex]);
            }
            if (other != null) {
                destination$iv.add(other);
            }
            deviceState.setReasons((String[]) destination$iv.toArray(new String[0]));
        }
    }
}
