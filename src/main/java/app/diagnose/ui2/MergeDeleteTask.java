/*
 * Confirm dialog for deleting a parent software together with its merged children.
 * ItemClickHandler shows it. On confirm it shows a loading message, runs MergeDeleteSource on
 * RxJava's io scheduler and delivers the result to MergeDeleteObserver on the Android main thread.
 * Cancelling does nothing.
 */
package app.diagnose.ui2;

import android.util.SparseArray;

import com.renvenix.x431.R;

import app.cardata.CarIcon;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import java.util.List;

public final class MergeDeleteTask extends DialogHelper {
        public final ItemClickHandler handler;
        /**
         * Child soft ids from AppUtils.getChildSoftIds, held as a raw List and read back as
         * strings by MergeDeleteSource.
         */
        public final List names;
        /**
         * Parent icon; its serial, vehicle path and package id drive the deletion.
         */
        public final CarIcon item;

        public MergeDeleteTask(ItemClickHandler itemClickHandler, List list, CarIcon carIcon) {
            this.handler = itemClickHandler;
            this.names = list;
            this.item = carIcon;
        }

        @Override // app.dialog.DialogHelper
        public void onCancel() {
        }

        @Override // app.dialog.DialogHelper
        public void onConfirm() {
            DiagnoseFragment diagnoseFragment = this.handler.fragment;
            SparseArray<List<CarIcon>> sparseArray = DiagnoseFragment.cachedCarData;
            LoadingDialog.showLoadingMessage(diagnoseFragment.mContext, diagnoseFragment.getResources().getString(R.string.delete_now));
            // The loading dialog is shown before subscribing. The file and record deletion runs
            // off the main thread, and UI updates return to it.
            io.reactivex.Observable.create(new MergeDeleteSource(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MergeDeleteObserver(this));
        }
    }
