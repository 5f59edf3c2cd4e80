/*
 * Uploads local files to an OSS bucket and reports the outcome to an UploadListener. The
 * constructor reads the bucket host from config, which overrides the static bucketName and
 * endpoint when it parses. It then builds an OSSClient whose credentials come from
 * OssCredentialProvider calling back into this object's storage field. upload sends an
 * asynchronous put and passes code 0 with a public object URL on success, or -1 with null on
 * failure.
 */
package ossupload;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvenix.x431pro.activity.GDApplication;

import app.account3.UserAccountApi;

import db.config.ConfigDbManager;

import http.RequestException;

import app.util5.StringUtils;

public final class OssUploader {
    /**
     * Static and overwritten by any constructor that parses a config value, so all instances share
     * the last parsed bucket and endpoint.
     */
    public static String endpoint = "https://oss-cn-shenzhen.aliyuncs.com";
    public static String bucketName = "ecologyimg";
    public final UploadListener provider;
    public UserAccountApi storage;
    public OSSClient client;

    public OssUploader(UploadListener uploadListener) {
        this.provider = uploadListener;
        // client is still null in every fresh instance, so this block runs on each construction.
        if (this.client == null) {
            this.storage = new UserAccountApi(GDApplication.appContext);
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(GDApplication.appContext);
            String bucketHost = null;
            try {
                bucketHost = configDbManager.getUrlByKey("aliyunoss");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            // The configured value has the form "<bucket>.<endpoint host>".
            if (!StringUtils.isEmpty(bucketHost)) {
                int dotIndex = bucketHost.indexOf(".");
                if (dotIndex > 0) {
                    bucketName = bucketHost.substring(0, dotIndex);
                    endpoint = "https://" + bucketHost.substring(dotIndex + 1);
                }
            }
            // storage must already be set, because the provider reads it whenever the client
            // requests a token.
            OssCredentialProvider ossCredentialProvider = new OssCredentialProvider(this);
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // Timeouts are in milliseconds; up to five requests run at once and each failure is
            // retried at most twice.
            clientConfiguration.setConnectionTimeout(15000);
            clientConfiguration.setSocketTimeout(15000);
            clientConfiguration.setMaxConcurrentRequest(5);
            clientConfiguration.setMaxErrorRetry(2);
            this.client = new OSSClient(GDApplication.appContext, endpoint, ossCredentialProvider, clientConfiguration);
        }
    }

    public final void upload(final String objKey, String sourceFile) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objKey, sourceFile);
        putObjectRequest.setProgressCallback(new ProgressListener());
        this.client.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override // com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
            public final void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // With a null provider the outcome is dropped; a ServiceException is never
                // printed.
                if (OssUploader.this.provider != null) {
                    OssUploader.this.provider.onUploadResult(-1, null);
                }
                if (clientException != null) {
                    clientException.printStackTrace();
                }
            }

            @Override // com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
            public final void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String presignPublicObjectURL = OssUploader.this.client.presignPublicObjectURL(OssUploader.bucketName, objKey);
                if (OssUploader.this.provider != null) {
                    OssUploader.this.provider.onUploadResult(0, presignPublicObjectURL);
                }
            }
        });
    }

    public interface UploadListener {
        /** By default passed on to onUploadFinished. */
        default void onUploadResult(int resultCode, String url) {
            onUploadFinished(resultCode, url);
        }

        default void onUploadFinished(int resultCode, String url) {
        }
    }
}
