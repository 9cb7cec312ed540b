// Stand-in for the embedded browser (JCEF): continues or cancels a pending resource request.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
