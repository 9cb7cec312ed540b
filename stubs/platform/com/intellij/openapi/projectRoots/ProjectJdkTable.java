// Stand-in for the IDE platform: the SDKs configured in the IDE (in memory).
package com.intellij.openapi.projectRoots;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectJdkTable {
  private static final ProjectJdkTable INSTANCE = new ProjectJdkTable();

  private final List<Sdk> sdks = new CopyOnWriteArrayList<>();

  public static ProjectJdkTable getInstance() {
    return INSTANCE;
  }

  public Sdk[] getAllJdks() {
    return sdks.toArray(new Sdk[0]);
  }

  public void addJdk(Sdk sdk) {
    sdks.add(sdk);
  }

  public void removeJdk(Sdk sdk) {
    sdks.remove(sdk);
  }
}
