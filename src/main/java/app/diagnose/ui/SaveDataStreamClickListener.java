/*
 * Merges the checked data streams into a loaded multi-system recording and saves it. It first
 * checks for conflicts in two ways: by bitwise mut_type against the systems already in the
 * recording, and by each selected system's list of excluded system IDs. If there is no conflict,
 * systems that are new to the recording are appended whole, and systems already present gain only
 * the checked streams whose IDs are not yet stored. A toast reports either the conflict or the
 * save result.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.ReportStore;

import java.util.ArrayList;

public final class SaveDataStreamClickListener implements View.OnClickListener {

    public final MultiSysDataStreamFragment owner;

    public SaveDataStreamClickListener(MultiSysDataStreamFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {

        // A rapid second click does nothing, apart from the tracking call at the end.
        if (!AppUtils.isFastDoubleClick()) {

            // Sprawdzenie, czy istnieje wczytany raport
            if (owner.pendingRecord != null) {

                // The systems the user has checked in the fragment are what get merged.
                ArrayList<BasicSystemStatusBean> listSys = owner.getCheckedSystems();

                // --- Sprawdzenie konfliktów (Conflict Check) ---
                boolean canSave = true;
                ReportStore.ReportData report = owner.pendingRecord;

                if (report != null) {
                    // Zbieranie typów mut_type systemów zapisanych w nagraniu
                    ArrayList<String> arrTmpSysID = report.getArrSysID();
                    // Holds the distinct mut_type values of the recorded systems, found by
                    // matching recorded IDs against sysListSource case-insensitively.
                    ArrayList<Integer> arrMutType = new ArrayList<>();
                    for (String sysId : arrTmpSysID) {
                        for (BasicSystemStatusBean sysItemSave : owner.sysListSource) {
                            if (sysItemSave.getSystemID().equalsIgnoreCase(sysId) && !arrMutType.contains(sysItemSave.getMut_type())) {
                                arrMutType.add(sysItemSave.getMut_type());
                            }
                        }
                    }

                    // Sprawdzenie, czy wybrane systemy nie kolidują z wczytanym nagraniem
                    for (BasicSystemStatusBean sysItem : listSys) {
                        boolean found = false;
                        // Sprawdzenie konfliktu na poziomie definicji typu systemu
                        for (Integer type : arrMutType) {
                            // A selected type conflicts if it shares no bit with some recorded
                            // type. For example, recorded 1 and selected 2 give 1 & 2 = 0, so it
                            // conflicts, while selected 3 gives 1 & 3 = 1, so it passes for that
                            // type.
                            if ((type & sysItem.getMut_type()) == 0) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            canSave = false;
                            break;
                        }

                        // Sprawdzenie konfliktu na poziomie konkretnych zdefiniowanych wykluczeń (arrMut_ex)
                        for (String mutStr : sysItem.getArrMut_ex()) {
                            // A selected system also conflicts if the recording already holds any
                            // system ID it lists as excluded.
                            if (owner.pendingRecord.getArrSysID().contains(mutStr)) {
                                canSave = false;
                                break;
                            }
                        }
                        // One conflict is enough, so the outer loop stops at the first one.
                        if (!canSave) {
                            break;
                        }
                    }
                }

                if (!canSave) {
                    // Wykryto konflikt systemów
                    ToastUtils.show(owner.getActivity(),
                            owner.getString(R.string.multi_ds_save_file_conflict));
                } else {
                    // --- Proces scalania (Merge Process) ---
                    // Jeśli nie ma konfliktu, dodaj zaznaczone strumienie do zapisanego już nagrania
                    ReportStore.getInstance();
                    // New systems are appended to this list, which is the recording's own system
                    // list, and it is passed back with setArrDS before saving.
                    ArrayList<BasicSystemStatusBean> tmplistSysName = report.getArrDS();
                    ArrayList<BasicSystemStatusBean> arrNewDS = new ArrayList<>(); // Lista wyłącznie nowych systemów

                    for (BasicSystemStatusBean sysItem : listSys) {
                        // Czy aktualnie przetwarzany system istnieje już w pliku docelowym?
                        int index = report.getArrSysID().indexOf(sysItem.getSystemID());

                        // An index of -1 means the recording has no system with this exact ID, so
                        // the whole system object, all of its streams, is queued to be appended.
                        if (index == -1) {
                            // System całkowicie nowy - dodaj całą strukturę
                            arrNewDS.add(sysItem);
                        } else {
                            // System istnieje - wykonaj logiczny Merge strumieni danych (DataStream)
                            String systemID = sysItem.getSystemID();
                            BasicSystemStatusBean bsSave = null;
                            // Finds the recorded system object, matching case-insensitively, that
                            // will receive the new streams.
                            for (BasicSystemStatusBean sysItemSave : report.getArrDS()) {
                                if (sysItemSave.getSystemID().equalsIgnoreCase(systemID)) {
                                    bsSave = sysItemSave;
                                    break;
                                }
                            }

                            for (BasicSelectMenuBean menuItem : sysItem.getSelectDataStreamInfoList()) {
                                if (menuItem.isCheck()) {
                                    // Sprawdzenie duplikatów: jeśli strumień o tym ID nie istnieje już w pliku
                                    if (!report.getArrDSID().get(index).contains(menuItem.getId())) {
                                        bsSave.getSelectDataStreamInfoList().add(menuItem);
                                    }
                                }
                            }
                        }
                    }

                    // New systems are added only after the loop, so they are not considered while
                    // existing systems are being merged.
                    for (BasicSystemStatusBean sysItemSave : arrNewDS) {
                        tmplistSysName.add(sysItemSave);
                    }

                    // Zapisywanie scalonego obiektu raportu
                    boolean status_sys;
                    // The modify time is reset to 0 before saving.
                    report.setModify_time(0L);
                    report.setArrDS(tmplistSysName);
                    status_sys = ReportStore.saveReport(report);

                    // Powiadomienie użytkownika o wyniku operacji
                    if (status_sys) {
                        ToastUtils.show(owner.getActivity(),
                                owner.getString(R.string.change_face_success) + "\n");
                    } else {
                        ToastUtils.show(owner.getActivity(),
                                owner.getString(R.string.change_face_failure) + "\n");
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v); /* 神策埋点标识 */
    }
}
