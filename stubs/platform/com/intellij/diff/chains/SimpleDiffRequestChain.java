// Stand-in for the IDE platform: a chain of diffs given up front, by their requests or their producers.
package com.intellij.diff.chains;

import com.intellij.diff.requests.DiffRequest;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;

public class SimpleDiffRequestChain extends UserDataHolderBase implements DiffRequestChain {
  private final List<? extends DiffRequestProducer> myRequests;
  private int myIndex;

  public SimpleDiffRequestChain(DiffRequest request) {
    this(List.of(new DiffRequestProducerWrapper(request)), 0);
  }

  private SimpleDiffRequestChain(List<? extends DiffRequestProducer> requests, int index) {
    myRequests = List.copyOf(requests);
    myIndex = index;
  }

  public static SimpleDiffRequestChain fromProducers(List<? extends DiffRequestProducer> producers) {
    return new SimpleDiffRequestChain(producers, 0);
  }

  @Override
  public List<? extends DiffRequestProducer> getRequests() { return myRequests; }

  @Override
  public int getIndex() { return myIndex; }

  public void setIndex(int index) { myIndex = index; }

  /** A producer of a request made already. */
  public static class DiffRequestProducerWrapper implements DiffRequestProducer {
    private final DiffRequest myRequest;

    public DiffRequestProducerWrapper(DiffRequest request) { myRequest = request; }

    public DiffRequest getRequest() { return myRequest; }

    @Override
    public String getName() { return myRequest.getTitle(); }

    @Override
    public DiffRequest process() { return myRequest; }
  }
}
