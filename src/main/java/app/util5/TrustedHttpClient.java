/*
 * Builds OkHttp clients with two different TLS setups. The singleton's constructor makes
 * defaultClient, which accepts any certificate and hostname and is then passed through
 * HttpInitializer. The constructor also sets up an Apache HttpClient connection manager with
 * matching 60-second limits. getClient lazily builds and caches a second client whose TLS context
 * and trust manager come from CyberSDK. That client also has a hostname check that accepts all
 * names, a TLS 1.2 restriction below Android 10 and a retry interceptor. createTrustAllClient
 * applies a trust-all setup to a builder supplied by the caller.
 */
package app.util5;

import android.os.Build;

import com.renvenix.x431pro.activity.GDApplication;
import com.iwall.cybersdk.CyberSDK;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import http.HttpInitializer;
import network.TlsSocketFactory;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP客户端工具类
 */
public final class TrustedHttpClient {
    
    /**
     * 单例实例
     */
    public static TrustedHttpClient instance;
    
    /**
     * 默认客户端（信任所有证书和主机名）
     */
    public final OkHttpClient defaultClient;
    
    /**
     * 缓存的客户端
     */
    public OkHttpClient cachedClient;
    
    /**
     * 信任管理器
     */
    public X509TrustManager trustManager;
    
    /**
     * SSL上下文
     */
    public SSLContext sslContext;
    
    /**
     * 构造函数
     * 初始化默认客户端
     */
    public TrustedHttpClient() {
        try {
            // 创建信任所有证书的TrustManager
            TrustManager[] trustAllCerts = new TrustManager[]{new AcceptAllTrustManager()};
            
            // 创建SSL上下文
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Passing null key managers means no client certificate is offered, while the trust
            // manager array lets every server chain pass.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // OkHttp needs the same trust manager passed alongside this factory, which the builder
            // call below does.
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            
            // 创建客户端构建器
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 设置超时时间
            builder.callTimeout(60, TimeUnit.SECONDS);
            // callTimeout bounds the whole call, while the connect, read and write timeouts each
            // bound a single phase; all are set to 60 seconds.
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // 设置SSL Socket工厂
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            // 设置主机名验证器（接受所有）
            builder.hostnameVerifier(new AcceptAllHostnameVerifier());
            
            // 应用HTTP初始化
            HttpInitializer.configure(builder, GDApplication.appContext);
            // These calls run after the TLS and timeout settings, so any of those settings they
            // change on the builder replace the values set above.
            HttpInitializer.configureSecurity(builder, GDApplication.appContext);
            
            // 构建客户端
            defaultClient = builder.build();
        } catch (Exception e) {
            // Any failure in this block, including one from HttpInitializer, becomes a
            // RuntimeException, so getInstance throws and leaves instance null.
            throw new RuntimeException(e);
        }
        
        // 创建方案注册表
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // 注册HTTP方案
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // 注册HTTPS方案（使用自定义TLSSocketFactory）
        schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));
        
        // 创建HTTP参数
        BasicHttpParams params = new BasicHttpParams();
        // 设置超时时间
        ConnManagerParams.setTimeout(params, 60000L);
        // 设置每路由最大连接数
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
        // 设置最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 10);
        // 设置套接字超时
        HttpConnectionParams.setSoTimeout(params, 60000);
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        // 设置TCP无延迟
        HttpConnectionParams.setTcpNoDelay(params, true);
        // 设置套接字缓冲区大小
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // 设置HTTP版本
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // 设置User-Agent
        HttpProtocolParams.setUserAgent(params, String.format("android-async-http/%s", "1.4.4"));
        
        // 创建线程安全的连接管理器
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        
        // 创建Apache HTTP客户端
        new DefaultHttpClient(connectionManager, params);
    }
    
    /**
     * 创建信任所有证书的HTTP客户端
     * @param builder 客户端构建器
     * @return HttpClient2客户端
     */
    public static OkHttpClient createTrustAllClient(OkHttpClient.Builder builder) {
        // The caller's builder is changed before it is built, so it keeps the trust-all socket
        // factory and hostname verifier for any later build.
        try {
            // 创建信任所有证书的TrustManager
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                /**
                 * 客户端证书检查（接受所有）
                 */
                @Override
                public final void checkClientTrusted(X509Certificate[] chain, String authType) {
                    // 不做任何检查
                }

                /**
                 * 服务器证书检查（接受所有）
                 */
                @Override
                public final void checkServerTrusted(X509Certificate[] chain, String authType) {
                    // 不做任何检查
                }

                /**
                 * 获取接受的证书颁发者
                 */
                @Override
                public final X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // 创建SSL上下文
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // A fresh SSLContext is created on every call; nothing is cached here.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // 设置SSL Socket工厂和主机名验证器（接受所有）
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustAllCerts[0]);
            // This anonymous verifier returns true for every host, just as
            // AcceptAllHostnameVerifier does.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            // 构建并返回客户端
            return builder.build();
        } catch (Exception e) {
            // Checked failures from setting up the SSLContext are rethrown as unchecked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取客户端实例
     * 构建并缓存客户端
     * @return HttpClient2客户端
     */
    public final OkHttpClient getClient() {
        // Lazy build: the first call fixes the CyberSDK trust manager and context, and later calls
        // return that same client even if CyberSDK state changes.
        if (cachedClient == null) {
            // 获取信任管理器
            trustManager = CyberSDK.getInstance().getX509TrustManager();
            // 获取SSL上下文
            sslContext = CyberSDK.getInstance().getSSLContext("CdmsApkRsa3072", "clientPass");
            // 创建客户端构建器
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 设置超时时间
            builder.callTimeout(60, TimeUnit.SECONDS);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // Android 10 以下限定连接规范
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // 创建连接规范
                ConnectionSpec.Builder connectionSpecBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                // 设置TLS版本为TLS 1.2
                connectionSpecBuilder.tlsVersions(TlsVersion.TLS_1_2);
                // 设置加密套件
                connectionSpecBuilder.cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384);
                // 应用连接规范
                builder.connectionSpecs(Collections.singletonList(connectionSpecBuilder.build()));
            }
            // 设置SSL Socket工厂
            if (sslContext != null) {
                // When CyberSDK gives no context, the builder keeps OkHttp's platform default TLS
                // factory and trust.
                try {
                    // If this throws, for example because OkHttp rejects a null trustManager, the
                    // exception is ignored and the default TLS setup stays in place.
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                } catch (Exception e) {
                }
            }
            // 设置主机名验证器
            builder.hostnameVerifier(new AcceptAllHostnameVerifier());
            // 设置重试策略
            retry.RetryPolicy retryPolicy = new retry.RetryPolicy(retry.RetryPolicy.RetryPolicyType.DEFAULT);
            // setMaxRetries(1) caps the policy at one retry. It is added as an application
            // interceptor, so it wraps each call once, outside OkHttp's own retry and redirect
            // handling.
            retryPolicy.setMaxRetries(1);
            builder.interceptors().add(retryPolicy);
            // 构建并缓存客户端
            cachedClient = builder.build();
        }
        // Returns the cached client built from the CyberSDK setup; defaultClient is never returned
        // here.
        return cachedClient;
    }
    
    /**
     * 获取单例实例
     * @return TrustedHttpClient实例
     */
    public static TrustedHttpClient getInstance() {
        // Locking on the class means concurrent first calls build only one instance. If the
        // constructor throws, instance stays null and the next call tries again.
        synchronized (TrustedHttpClient.class) {
            if (instance == null) {
                instance = new TrustedHttpClient();
            }
            return instance;
        }
    }

}
