// Stand-in for the embedded browser (JCEF): the answer channel of one script query.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
