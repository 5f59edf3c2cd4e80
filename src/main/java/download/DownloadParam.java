package download;

import android.content.Context;

import http.RequestParams;

/**
 * One file for the download engine (DownloadManager2): it is fetched from url (with params or
 * requestParams as its query) into savePath/fileName. md5 is the server's checksum of the file, id
 * and fileId name it for the caller, retryCount counts the caller's retries, interval is the pause
 * in milliseconds before the request, showProgress asks for progress reports.
 */
public class DownloadParam {
    public Context context;
    public String url;
    public RequestParams params;
    public RequestParams requestParams;
    public String fileName;
    public String savePath;
    public String md5;
    public String id;
    public String fileId;
    public int interval;
    public int retryCount;
    public boolean showProgress = true;

    /** The address requested: url followed by the query of params and requestParams. */
    public String getRequestUrl() {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (RequestParams p : new RequestParams[]{params, requestParams}) {
            if (p == null || p.paramMap.isEmpty()) {
                continue;
            }
            String query = p.toQueryString();
            if (query == null || query.isEmpty()) {
                continue;
            }
            char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
            if (sb.indexOf("?") < 0) {
                sb.append('?');
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(query);
        }
        return sb.toString();
    }

    public String getFilePath() {
        return savePath == null ? fileName : new java.io.File(savePath, fileName).getPath();
    }
}
