// Stand-in for the IDE platform: makes a client's view of the tool windows it applies to.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface ToolWindowViewModelExtractor {
  ExtensionPointName<ToolWindowViewModelExtractor> EP_NAME = ExtensionPointName.create("com.intellij.toolWindowViewModelExtractor");

  boolean isApplicable(String toolWindowId);

  ToolWindowExtractorMode getMode();
}
