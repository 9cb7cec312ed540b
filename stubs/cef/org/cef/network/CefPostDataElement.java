// Stand-in for the embedded browser (JCEF): one element of a request body.
package org.cef.network;

public abstract class CefPostDataElement {
  public abstract int getBytesCount();

  public abstract int getBytes(int size, byte[] bytes);
}
