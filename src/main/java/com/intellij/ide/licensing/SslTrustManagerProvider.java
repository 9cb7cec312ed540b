/*
 * Supplies what TrustManagerSource asks for: CertificateManager's default certificate path, the
 * platform trust manager, and a string computed once when the class loads. None of the long
 * parameters affects the results. getTrustManager can return null, so callers must handle that
 * case.
 */
package com.intellij.ide.licensing;

import com.intellij.diagnostic.LoadingState;
import com.intellij.util.net.ssl.CertificateManager;
import com.jetbrains.security.trust.TrustManagerSource;

import javax.net.ssl.X509TrustManager;

public final class SslTrustManagerProvider implements TrustManagerSource {

  private final static String decoded;

  static {
    char[] arr = "".toCharArray();
    // each char is xored with 68 and a key that cycles every 7 positions
    for (int i = 0, end = arr.length; i < end; i++) {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 2;
          break;
        case 1:
          mask = 27;
          break;
        case 2:
          mask = 36;
          break;
        case 3:
          mask = 54;
          break;
        case 4:
          mask = 22;
          break;
        case 5:
          mask = 18;
          break;
        default:
          mask = 116;
          break;
      }
      // Each char is XORed with 68 XOR the key for its position; for example, at i = 7 the key is
      // 2, so the char flips by 70. XOR undoes itself, so running the same loop twice restores the
      // input.
      arr[i] ^= 68 ^ mask;
    }

    // Computed once here, so every getDecodedString call returns the same interned instance.
    decoded = new String(arr).intern();
  }

  @Override public String getCertificatesPath() {
    return CertificateManager.DEFAULT_PATH;
  }

  @Override public X509TrustManager getTrustManager(long x) {
    try {
      // Uses CertificateManager only once the configuration store has finished initializing and
      // returns null before that.
      return LoadingState.CONFIGURATION_STORE_INITIALIZED.isOccurred()? CertificateManager.getInstance().getTrustManager() :  null;
    } catch (Throwable t) {
      // Any Throwable, errors included, becomes a null result instead of reaching the caller.
      return null;
    }
  }

  @Override public String getDecodedString(long x) {
    return decoded;
  }
}
