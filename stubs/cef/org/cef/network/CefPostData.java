// Stand-in for the embedded browser (JCEF): the body of a request, as elements.
package org.cef.network;

import java.util.Vector;

public abstract class CefPostData {
  public abstract int getElementCount();

  public abstract void getElements(Vector<CefPostDataElement> elements);
}
