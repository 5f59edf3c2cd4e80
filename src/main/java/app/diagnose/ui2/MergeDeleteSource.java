/*
 * Background half of the merged delete. It reads the child id list, serial and vehicle path from
 * the owning MergeDeleteTask and signals completion by emitting one empty string, with no
 * onComplete call.
 */
package app.diagnose.ui2;

import app.diagnose.stats.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class MergeDeleteSource implements ObservableOnSubscribe<String> {
        public final MergeDeleteTask task;

        public MergeDeleteSource(MergeDeleteTask mergeDeleteTask) {
            this.task = mergeDeleteTask;
        }

        // Deletes the merged child softwares, then the parent's files and record.
        @Override // io.reactivex.ObservableOnSubscribe
        public void subscribe(ObservableEmitter<String> emitter) {
            // Children are removed under the parent's serial. A non-String entry in the raw list
            // fails the cast here, and RxJava routes the exception to the observer's onError.
            for (String childSoftId : (List<String>) this.task.names) {
                this.task.handler.fragment.carDataManager.deleteCarIcon(this.task.item.serialNo, childSoftId);
            }
            FileUtils.deleteFiles(this.task.item.vehiclePath);
            this.task.handler.fragment.carDataManager.deleteCarIcon(this.task.item.serialNo, this.task.item.softPackageId);
            // The value itself is ignored; only its arrival makes the observer reload the
            // fragment.
            emitter.onNext("");
        }
    }
