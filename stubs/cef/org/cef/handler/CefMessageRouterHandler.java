// Stand-in for the embedded browser (JCEF): answers queries sent by page scripts.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public interface CefMessageRouterHandler {
  /** Returns true when this handler takes the query and will answer through the callback. */
  boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent, CefQueryCallback callback);

  void onQueryCanceled(CefBrowser browser, CefFrame frame, long queryId);
}
