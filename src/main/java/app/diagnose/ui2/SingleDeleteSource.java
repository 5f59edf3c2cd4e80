/*
 * Background half of a single delete: it works from the owning SingleDeleteTask's item.
 */
package app.diagnose.ui2;

import app.diagnose.stats.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SingleDeleteSource implements ObservableOnSubscribe<String> {
        public final SingleDeleteTask task;

        public SingleDeleteSource(SingleDeleteTask singleDeleteTask) {
            this.task = singleDeleteTask;
        }

        @Override // io.reactivex.ObservableOnSubscribe
        public void subscribe(ObservableEmitter<String> emitter) {
            // Files under the vehicle path go first, then the record. An exception here reaches
            // onError, and nothing is emitted.
            FileUtils.deleteFiles(this.task.item.vehiclePath);
            this.task.handler.fragment.carDataManager.deleteCarIcon(this.task.item.serialNo, this.task.item.softPackageId);
            emitter.onNext("");
        }
    }
