// Stand-in for the IDE platform: plugin.xml's choice of how the tool window [id] is shown to clients.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.extensions.ExtensionPointName;

public final class ToolWindowExtractorEP {
  public static final ExtensionPointName<ToolWindowExtractorEP> EP_NAME = ExtensionPointName.create("com.intellij.toolWindowExtractorMode");

  public String id;
  private String mode;

  public ToolWindowExtractorMode getMode() { return ToolWindowExtractorMode.valueOf(mode); }
}
