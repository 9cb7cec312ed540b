// Stand-in for the IDE platform: a diff preview whose diffs can be had as a chain.
package com.intellij.openapi.vcs.changes;

import com.intellij.diff.chains.DiffRequestChain;

public interface ChainBackedDiffPreviewProvider extends DiffPreviewProvider {
  DiffRequestChain createDiffRequestChain();
}
