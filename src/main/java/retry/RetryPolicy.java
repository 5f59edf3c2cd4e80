package retry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** An OkHttp interceptor that repeats a request that failed with an I/O error, up to maxRetries times. */
public class RetryPolicy implements Interceptor {
    public enum RetryPolicyType {
        DEFAULT
    }

    public final RetryPolicyType type;
    private int maxRetries;

    public RetryPolicy(RetryPolicyType type) {
        this.type = type;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
