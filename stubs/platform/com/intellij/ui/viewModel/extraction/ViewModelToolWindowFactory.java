// Stand-in for the IDE platform: a tool window factory whose contents each client gets its own copy of.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.wm.ToolWindowFactory;

public interface ViewModelToolWindowFactory extends ToolWindowFactory {
}
