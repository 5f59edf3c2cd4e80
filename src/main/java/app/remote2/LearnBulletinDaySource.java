package app.remote2;

import android.text.TextUtils;

import java.io.IOException;

import abbi.io.abbisdk.d0_2;
import app.data.model.BulletinDayList;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The bulletin notices of the learning page, grouped by day: a GET of the learning service's
 * LearningMachine/Index/getBulletinDayList, read as a BulletinDayList (10000 when it holds them).
 */
public final class LearnBulletinDaySource implements ObservableOnSubscribe<BulletinDayList> {
    public final DiagSoftRepository client;

    public LearnBulletinDaySource(DiagSoftRepository client) {
        this.client = client;
    }

    @Override
    public final void subscribe(ObservableEmitter<BulletinDayList> emitter) {
        try {
            String url = d0_2.concat(client.getAitBaseUrl(), "/LearningMachine/Index/getBulletinDayList");
            Response response = client.client.newCall(new Request.Builder().url(url).get().build()).execute();
            String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            if (response.body() != null) response.body().close();
            if (TextUtils.isEmpty(body)) {
                emitter.onError(new IOException("bulletin list: no reply"));
                return;
            }
            emitter.onNext(client.parseJson(body, BulletinDayList.class));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
