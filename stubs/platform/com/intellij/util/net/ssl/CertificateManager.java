// Stand-in for the IDE platform: the trusted certificates (the JDK's default trust manager here).
package com.intellij.util.net.ssl;

import java.security.KeyStore;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Uses the JDK's default trust store only, never a settings-kept store of accepted certificates as
 * the platform does.
 */
public final class CertificateManager {
  /**
   * Built from the user's home folder here; in the platform this path lies under the IDE's
   * configuration directory.
   */
  public static final String DEFAULT_PATH = System.getProperty("user.home") + "/.config/ssl/cacerts";
  private static final CertificateManager INSTANCE = new CertificateManager();

  public static CertificateManager getInstance() {
    return INSTANCE;
  }

  /** A TLS context that trusts what the trust manager trusts. */
  public javax.net.ssl.SSLContext getSslContext() {
    try {
      javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
      X509TrustManager trustManager = getTrustManager();
      context.init(null, trustManager == null ? null : new TrustManager[]{trustManager}, null);
      return context;
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public X509TrustManager getTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore)null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) return (X509TrustManager)manager;
      }
      return null;
    }
    catch (Exception e) {
      return null;
    }
  }
}
