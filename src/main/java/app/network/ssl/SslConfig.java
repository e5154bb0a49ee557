package app.network.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds an SSL socket factory and its trust manager.
 */
public class SslConfig {
  /**
   * Both fields are public and mutable, and they start as null.
   */
  public X509TrustManager trustManager;
  public SSLSocketFactory socketFactory;
}
