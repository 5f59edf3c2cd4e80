/*
 * Records failed OkHttp exchanges: each request goes on down the chain first, and only a response
 * whose status is not successful gets logged. For such a response, the interceptor collects the
 * URL, method, elapsed milliseconds, the request body text from getRequestBodyStr, the headers
 * formatted by HttpLogger and the response body text. It packs these into an HttpRequestInfo and
 * passes it to HttpLogger.saveFailLog. getRequestBodyStr relies on isPlaintext to keep binary
 * bodies out of the log. The same response object is returned on every path, so callers see no
 * change.
 */
package com.renvenix.x431pro.module.log.interceptor;

import android.content.Context;

import app.http2.HttpRequestInfo;
import app.httplog.HttpLogger;
import logging.Logger2;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;
import okio.BufferedSource;

import app.util5.StringUtils;

public class OKHttpLogInterceptor implements Interceptor {

    /**
     * Passed to every HttpRequestInfo and to HttpLogger.saveFailLog, so it must be set before the
     * first failed request.
     */
    public Context context;

    public OKHttpLogInterceptor(Context context) {
        this.context = context;
    }
    @Override
    public final Response intercept(Chain chain) throws IOException {
        String responseStr = "";
        // The timer spans proceed, so the duration covers the rest of the chain and the network
        // round trip, not just this interceptor.
        long startTime = System.nanoTime();
        // The cast expects OkHttp's own RealInterceptorChain; any other Chain implementation would
        // throw ClassCastException here.
        RealInterceptorChain mRealInterceptorChain = (RealInterceptorChain) chain;
        Request request = mRealInterceptorChain.request();
        Response response = mRealInterceptorChain.proceed(request);
        long endTime = System.nanoTime();
        if (!response.isSuccessful()) {
            String mRequestUrl = request.url().toString();
            int errorCode = response.code();
            // The duplicate check runs before any body is read, so a repeat of the same URL and
            // status code is returned without further cost.
            if (HttpLogger.isDuplicateError(mRequestUrl,errorCode)) {
                return response;
            }
            String mRequestMethod = request.method();
            // Nanoseconds become whole milliseconds, truncated by the cast; for example
            // 250,400,000 ns / 1e6 = 250.4, stored as 250.
            long mRequestDuration = (long) ((endTime - startTime) / 1e6d);
            String requestStr = getRequestBodyStr(request);
            String headerStr = HttpLogger.formatParams(request);
            try {
                ResponseBody responseBody = response.body();
                // A length of -1 (unknown, e.g. chunked) or 0 skips reading, so responseStr stays
                // empty and falls back to response.toString() below.
                if (responseBody != null && responseBody.contentLength() > 0) {
                    BufferedSource source = responseBody.source();
                    // Pulls the whole body into the source's buffer; reading from a clone of that
                    // buffer leaves the bytes in place for whoever consumes the body later.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.getBuffer();
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        // Uses the charset named in the content type, or the platform default if
                        // it names none; with no content type at all the body is not decoded.
                        Charset charset = contentType.charset(Charset.defaultCharset());
                        responseStr = buffer.clone().readString(charset);
                    }
                }
                // Falls back to the Response summary so the log always has some response text.
                if (StringUtils.isEmpty(responseStr)) {
                    responseStr = response.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("b", "getResponseBodyStr Exception:", e.getMessage());
            }
            final HttpRequestInfo httpRequestInfo = new HttpRequestInfo(context);
            httpRequestInfo.setmRequestUrl(mRequestUrl);
            httpRequestInfo.setmRequestDuration(mRequestDuration + "ms");
            httpRequestInfo.setMethod(mRequestMethod);
            httpRequestInfo.setmRequestParams(requestStr);
            httpRequestInfo.setmRequestHeaders(headerStr);
            httpRequestInfo.setmResponse(responseStr);
            httpRequestInfo.setErrorCode(errorCode);
            Logger2.info("OKHttpLogInterceptor", "OKHttp intercept httpRequestInfo: " + httpRequestInfo.toString());
            HttpLogger.saveFailLog(httpRequestInfo,context);
        }
        return response;
    }

    /**
     * Returns "" when there is no body, when the body looks binary, or when writing or decoding it
     * throws; otherwise returns the decoded body text.
     */
    private String getRequestBodyStr(Request request) {
        String requestStr = "";
        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                // Serializes the body into a fresh local buffer so it can be inspected and decoded
                // here.
                requestBody.writeTo(buffer);
                // UTF-8 is the default both when no content type is set and when the content type
                // carries no charset parameter.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                if (isPlaintext(buffer)) {
                    requestStr = buffer.readString(charset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("b", "getRequestBodyStr Exception:", e.getMessage());
        }
        return requestStr;
    }

    /**
     * Checks the first code points of the buffer for control characters to tell whether it holds plain text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes; a 10-byte buffer copies all 10. copyTo leaves
            // the source buffer intact, so the later readString still sees the full body.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Examines at most 16 code points and stops early when the prefix runs out; an empty
            // buffer therefore counts as plain text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass; any other control character marks the data as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
