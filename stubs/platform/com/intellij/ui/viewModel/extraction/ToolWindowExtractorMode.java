// Stand-in for the IDE platform: how a tool window of the host is shown to a client.
package com.intellij.ui.viewModel.extraction;

public enum ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PROJECTOR_STEALING, PER_CLIENT, UNSUPPORTED;

  public boolean isUnsupported() { return this == UNSUPPORTED; }
}
