// Stand-in for the IDE platform: marks values (objects of the debugged VM) so they are known again later.
package com.intellij.xdebugger.frame;

public abstract class XValueMarkerProvider<V extends XValue, M> {
  private final Class<V> myValueClass;

  protected XValueMarkerProvider(Class<V> valueClass) {
    myValueClass = valueClass;
  }

  public Class<V> getValueClass() {
    return myValueClass;
  }

  public abstract boolean canMark(V value);

  public abstract M getMarker(V value);

  public abstract M markValue(V value);

  public abstract void unmarkValue(V value, M marker);
}
