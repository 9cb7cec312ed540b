// Stand-in for the IDE platform: one node (suite or test) of a test run's tree.
package com.intellij.execution.testframework.sm.runner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMTestProxy {
  private final String myName;
  private final boolean myIsSuite;
  private final String myLocationUrl;
  private SMTestProxy myParent;
  private final List<SMTestProxy> myChildren = new CopyOnWriteArrayList<>();

  public SMTestProxy(String testName, boolean isSuite, String locationUrl) {
    myName = testName;
    myIsSuite = isSuite;
    myLocationUrl = locationUrl;
  }

  public String getName() {
    return myName;
  }

  public boolean isSuite() {
    return myIsSuite;
  }

  /** Where the test is declared (e.g. java:test://Class/method), or null. */
  public String getLocationUrl() {
    return myLocationUrl;
  }

  public SMTestProxy getParent() {
    return myParent;
  }

  public List<SMTestProxy> getChildren() {
    return List.copyOf(myChildren);
  }

  public void addChild(SMTestProxy child) {
    child.myParent = this;
    myChildren.add(child);
  }
}
