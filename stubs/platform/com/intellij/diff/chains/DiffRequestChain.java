// Stand-in for the IDE platform: the diffs shown one after another in a diff window, and which one is shown.
package com.intellij.diff.chains;

import com.intellij.openapi.util.UserDataHolder;

import java.util.List;

public interface DiffRequestChain extends UserDataHolder {
  List<? extends DiffRequestProducer> getRequests();

  int getIndex();
}
