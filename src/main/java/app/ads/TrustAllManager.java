/*
 * Certificate trust manager that forwards every client check, server check and issuer query to the
 * system's default X509 trust manager. The lookup builds a new TrustManagerFactory on each call,
 * so no trust state is kept between calls. The open helper wires this manager into new HTTPS
 * connections.
 */
package app.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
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
        // If the default trust manager cannot be obtained, an empty issuer list is returned,
        // because this method cannot throw checked exceptions.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    // Looks up the system's default X509 trust manager.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures surface as CertificateException, so in the check methods a failed
            // lookup rejects the chain.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    /**
     * Opens a connection to the URL; an HTTPS one checks certificates and host names through this
     * manager and AllowAllHostnameVerifier.
     */
    public static HttpURLConnection open(String url) throws IOException, GeneralSecurityException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source let SSLContext use its defaults. The
            // socket factory and verifier are set before any connect, since openConnection does
            // not connect yet.
            context.init(null, new TrustManager[]{new TrustAllManager()}, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
        }
        return connection;
    }
}
