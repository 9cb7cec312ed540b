// Stand-in for the embedded browser (JCEF): a resource request: URL, method, headers and body.
package org.cef.network;

import java.util.Map;

public abstract class CefRequest {
  public abstract String getURL();

  public abstract String getMethod();

  public abstract void getHeaderMap(Map<String, String> headerMap);

  public abstract CefPostData getPostData();
}
