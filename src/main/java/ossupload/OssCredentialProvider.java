/*
 * Supplies temporary OSS credentials by fetching an STS certificate through the uploader's account
 * API each time the OSS client asks for a token. A successful response must carry a data map with
 * StatusCode 200 plus the key id, secret, security token and expiration; otherwise a
 * ClientException describes the error. An unsuccessful response or a RequestException returns null
 * instead of throwing.
 */
package ossupload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import app.net2.BaseResponse;

import java.util.HashMap;

import http.RequestException;

public final class OssCredentialProvider extends OSSFederationCredentialProvider {
    public final OssUploader uploader;

    public OssCredentialProvider(OssUploader ossUploader) {
        this.uploader = ossUploader;
    }

    @Override // com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
    public final OSSFederationToken getFederationToken() throws ClientException {
        try {
            BaseResponse aliyunStsCert = this.uploader.storage.getAliyunStsCert();
            if (aliyunStsCert.isSuccess()) {
                HashMap hashMap = (HashMap) aliyunStsCert.getData();
                if (hashMap == null) {
                    throw new ClientException("STS response carries no data");
                }
                // StatusCode and ErrorCode are unboxed from Integer, so a missing key throws
                // NullPointerException rather than ClientException. For example, StatusCode 403
                // with ErrorCode 1 produces the message "ErrorCode: 1| ErrorMessage: ..." followed
                // by the server's text.
                if (((Integer) hashMap.get("StatusCode")).intValue() != 200 || aliyunStsCert.getData() == null) {
                    int errorCode = ((Integer) hashMap.get("ErrorCode")).intValue();
                    String errorMessage = (String) hashMap.get("ErrorMessage");
                    StringBuilder sb = new StringBuilder();
                    sb.append("ErrorCode: ");
                    sb.append(errorCode);
                    sb.append("| ErrorMessage: ");
                    sb.append(errorMessage);
                    throw new ClientException(sb.toString());
                }
                return new OSSFederationToken((String) hashMap.get("AccessKeyId"), (String) hashMap.get("AccessKeySecret"), (String) hashMap.get("SecurityToken"), (String) hashMap.get("Expiration"));
            }
            return null;
        } catch (RequestException e) {
            e.printStackTrace();
            return null;
        }
    }
}
