// Stand-in for the IDE platform: named values to add to a tree node.
package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

public class XValueChildrenList {
  /**
   * EMPTY is shared, yet anything may be added to it here; the platform's EMPTY list cannot be
   * added to.
   */
  public static final XValueChildrenList EMPTY = new XValueChildrenList();

  private final List<String> myNames = new ArrayList<>();
  private final List<XValue> myValues = new ArrayList<>();

  public static XValueChildrenList singleton(XNamedValue value) {
    XValueChildrenList list = new XValueChildrenList();
    list.add(value);
    return list;
  }

  public void add(String name, XValue value) {
    myNames.add(name);
    myValues.add(value);
  }

  public void add(XNamedValue value) {
    add(value.getName(), value);
  }

  public int size() {
    return myNames.size();
  }

  public String getName(int i) {
    return myNames.get(i);
  }

  public XValue getValue(int i) {
    return myValues.get(i);
  }
}
