/*
 * Emits one current time in epoch milliseconds: in release mode from the Date header of a response
 * from a public web server, otherwise from the device clock.
 */
package app.payment;

import app.model2.ServerConfig;

import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

public final class NetworkTimeSubscriber implements io.reactivex.ObservableOnSubscribe<Long> {
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Long> emitter) throws Exception {
        long now;
        if (ServerConfig.releaseMode) {
            // Changes the default time zone for the whole process, so later Calendar and date
            // handling anywhere in the app also use GMT+8.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            URL url = new URL("http://www.baidu.com");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect();//发出连接
            // URLConnection.getDate returns 0 when the response has no Date header.
            now = uc.getDate();//读取网络时间
        } else
            now = System.currentTimeMillis();
        // No onComplete follows; an exception thrown above reaches the observer's onError through
        // RxJava's create.
        emitter.onNext(now);
    }
}
