// Stand-in for the IDE platform: a diff file showing one diff.
package com.intellij.diff.editor;

import com.intellij.diff.chains.DiffRequestProducer;
import com.intellij.diff.chains.SimpleDiffRequestChain;
import com.intellij.diff.requests.DiffRequest;

import java.util.List;

public class SimpleDiffVirtualFile extends DiffVirtualFileWithProducers {
  private final DiffRequest myRequest;

  public SimpleDiffVirtualFile(DiffRequest request) {
    super(request.getTitle() == null ? "Diff" : request.getTitle());
    myRequest = request;
  }

  public DiffRequest getRequest() { return myRequest; }

  @Override
  public List<? extends DiffRequestProducer> collectDiffProducers(boolean selectedOnly) {
    return List.of(new SimpleDiffRequestChain.DiffRequestProducerWrapper(myRequest));
  }
}
