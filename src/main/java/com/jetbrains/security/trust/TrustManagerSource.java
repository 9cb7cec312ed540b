package com.jetbrains.security.trust;

import javax.net.ssl.X509TrustManager;

/** Where the licence client takes its trusted certificates from. */
public interface TrustManagerSource {
  String getCertificatesPath();

  X509TrustManager getTrustManager(long key);

  String getDecodedString(long key);
}
