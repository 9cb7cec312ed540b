// Stand-in for the IDE platform: makes one diff of a chain when it is shown.
package com.intellij.diff.chains;

import com.intellij.diff.requests.DiffRequest;

public interface DiffRequestProducer {
  String getName();

  DiffRequest process() throws DiffRequestProducerException;
}
