/*
 * Builds a matched SSLSocketFactory and X509TrustManager pair for an HTTP client from a mode
 * constant. getSSLParams turns the mode into inputs for getSslSocketFactory: nothing, a custom
 * trust manager, a certificate asset, or a BKS key store asset plus a certificate asset.
 * getSslSocketFactory turns the key store into key managers and the certificates into trust
 * managers. It then picks one X509TrustManager by priority and initialises a TLS context with it.
 * Both outputs travel together in SSLParams, so the factory and the manager handed to a client
 * agree. Checks that fall to the platform go through platformTrustManager, which builds the system
 * default manager on every call.
 */
package com.task.force.commonacc.sdk.http.ssl;

import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 请求SSL-Manager
 */

public class SSLManager {

    public static final String TAG = "SSLManager";


    /**
     * These are the modes accepted by getSSLParams. Any other value takes the same path as
     * SSL_TRUST_ALL.
     */
    public static final int SSL_TRUST_ALL = 1;
    //信任 用于验证服务器端的证书
    public static final int SSL_TRUST_BY_SELF = 2;

    public static final int SSL_BY_CER = 3;

    public static final int SSL_BY_BKS = 4;

    /**
     * 证书Key           账号口令
     */
    private static final String CER_FILE_NAME = "zq.cer", BKS_FILE_NAME = "zq.bks", PASSWORD = "<BKS_PASSWORD>";

    /**
     * Returns null when an asset for SSL_BY_CER or SSL_BY_BKS cannot be opened, because the
     * IOException is only logged. Callers must handle a null result.
     */
    public static SSLParams getSSLParams(int type){
        SSLParams sslParams = null;
        switch (type){
            case SSL_TRUST_ALL:
                // With all inputs null, no key managers are built and the trust manager falls back
                // to UnSafeTrustManager, which delegates each check to the platform default.
                sslParams = SSLManager.getSslSocketFactory(null,null,null,null);
                break;
            case SSL_TRUST_BY_SELF:
                sslParams = SSLManager.getSslSocketFactory(new SSLManager.SafeTrustManager(),null,null,null);
                break;
            case SSL_BY_CER:
                try {
                    sslParams = SSLManager.getSslSocketFactory(
                            null,null,null,
                            new InputStream[]{BaseApplication.getApplication().getAssets().open(CER_FILE_NAME)});
                } catch (IOException e) {
                    Logger.ZZ().e(TAG, "SSL CER FAILED  :" + e.getMessage());
                }
                break;
            case SSL_BY_BKS:
                try {
                    // The BKS stream is closed by prepareKeyManager and the certificate stream by
                    // prepareTrustManager, so neither is closed here.
                    sslParams = SSLManager.getSslSocketFactory(
                            null,
                            BaseApplication.getApplication().getAssets().open(BKS_FILE_NAME),
                            PASSWORD,
                            new InputStream[]{BaseApplication.getApplication().getAssets().open(CER_FILE_NAME)});
                } catch (IOException e) {
                    Logger.ZZ().e(TAG, "SSL BKS FAILED  :" + e.getMessage());
                }
                break;
            default:
                sslParams = SSLManager.getSslSocketFactory(null,null,null,null);
                break;
        }
        return sslParams;
    }


    /**
     * Trust manager priority is an explicit trustManager, then the first X509TrustManager built
     * from the certificates, then UnSafeTrustManager. Key managers come only from bksFile with a
     * password. Null key managers make SSLContext.init fall back to the installed default.
     */
    public static SSLParams getSslSocketFactory(X509TrustManager trustManager, InputStream bksFile, String password, InputStream[] certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            X509TrustManager manager;
            if (trustManager != null) {
                //优先使用用户自定义的Manager
                manager = trustManager;
            } else if (trustManagers != null) {
                //使用带有本地证书的TrustManager
                manager = chooseTrustManager(trustManagers);
            } else {
                //否则使用系统默认校验的Manager
                manager = UnSafeTrustManager;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The context receives only the chosen manager, and that same instance is stored in
            // SSLParams, so a client given both uses one trust decision.
            sslContext.init(keyManagers, new TrustManager[]{manager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = manager;
            return sslParams;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Failures to create or initialise TLS are not returned as null but rethrown as
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            // A missing stream or password yields null key managers.
            if (bksFile == null || password == null)
                return null;

            // BKS is the Bouncy Castle key store format. The same password unlocks both the store
            // and the keys inside it.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            // Any load failure is logged and null is returned, so the context falls back to
            // default key managers instead of failing.
            Logger.ZZ().e(e);
        } finally {
            // The BKS stream is closed on every path, including the early return when only the
            // password is null.
            try {
                if (bksFile != null) bksFile.close();
            } catch (IOException e) {
                Logger.ZZ().e(e);
            }
        }
        return null;
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // A null or empty array yields null, which lets getSslSocketFactory move on to its next
        // choice.
        if (certificates == null || certificates.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store to hold the certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Each alias is the stream's position in the array: the first certificate is "0",
                // the second "1", and so on.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                    Logger.ZZ().e(e);
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // A failure on any certificate discards them all and returns null, so the caller falls
            // back to UnSafeTrustManager.
            Logger.ZZ().e(e);
        }
        return null;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the system's default trusted certificate
            // authorities.
            factory.init((KeyStore) null);
            X509TrustManager manager = chooseTrustManager(factory.getTrustManagers());
            if (manager != null) return manager;
        } catch (Exception e) {
            Logger.ZZ().e(e);
        }
        // Reached when the factory fails or offers no X509TrustManager.
        throw new IllegalStateException("No default X509TrustManager");
    }

    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order, or null when there is none.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }


    /**
     * Holds the socket factory together with the trust manager it was built with.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    private static class SafeTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // checkValidity also rejects certificates that are not yet valid. Either date
                // failure is rethrown as a CertificateException.
                for (X509Certificate cert : chain) {
                    // Make sure that it hasn't expired.
                    cert.checkValidity();
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            // Only after every date check passes is the chain validated against the system's
            // trusted authorities.
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 使用系统默认的证书校验
     */
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Accepted issuers come from the platform store, in line with the checks above.
            return platformTrustManager().getAcceptedIssuers();
        }
    };

    /**
     * 使用系统默认的服务器地址校验
     */
    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hostname checks are delegated to HttpsURLConnection's default verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
