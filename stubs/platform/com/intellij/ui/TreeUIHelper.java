// Stand-in for the IDE platform: installs the usual helpers (speed search) on trees.
package com.intellij.ui;

import javax.swing.JTree;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  public void installTreeSpeedSearch(JTree tree) {
    TreeSpeedSearch.installOn(tree);
  }
}
