/*
 * Trust manager that checks server chains against the platform's default trust store first and,
 * only when that rejects them with a CertificateException, against a caller-supplied manager;
 * client chains go to the platform manager alone.
 */
package app.network.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.magnet.ContinuationUtils;

/**
 * X509TrustManager which tries to verify the certificate chain using the system trust store first, and falls back to
 * the given trust manager to authenticate the SSL certificate chain.
 */
public class FallbackTrustManager implements X509TrustManager {
  public X509TrustManager systemTrustManager;
  public X509TrustManager fallbackTrustManager;

  public FallbackTrustManager(X509TrustManager fallback) throws NoSuchAlgorithmException, KeyStoreException {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory load the platform's default trust store.
    factory.init((KeyStore) null);
    systemTrustManager = ContinuationUtils.findTrustManager(factory.getTrustManagers());

    fallbackTrustManager = fallback;
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    try {
      systemTrustManager.checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      // A rejection here propagates to the caller; any non-CertificateException from the first
      // check also propagates without reaching this fallback.
      fallbackTrustManager.checkServerTrusted(chain, authType);
    }
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    systemTrustManager.checkClientTrusted(chain, authType);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // Reports no accepted issuers regardless of either wrapped manager.
    return new X509Certificate[0];
  }
}
