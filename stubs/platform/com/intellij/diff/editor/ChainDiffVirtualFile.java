// Stand-in for the IDE platform: a diff file showing a chain of diffs.
package com.intellij.diff.editor;

import com.intellij.diff.chains.DiffRequestChain;
import com.intellij.diff.chains.DiffRequestProducer;

import java.util.List;

public class ChainDiffVirtualFile extends DiffVirtualFileWithProducers {
  private final DiffRequestChain myChain;

  public ChainDiffVirtualFile(DiffRequestChain chain, String name) {
    super(name);
    myChain = chain;
  }

  public DiffRequestChain getChain() { return myChain; }

  @Override
  public List<? extends DiffRequestProducer> collectDiffProducers(boolean selectedOnly) {
    List<? extends DiffRequestProducer> requests = myChain.getRequests();
    if (!selectedOnly) return requests;
    int index = myChain.getIndex();
    return index >= 0 && index < requests.size() ? List.of(requests.get(index)) : List.of();
  }
}
