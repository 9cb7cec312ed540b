// Stand-in for the IDE's terminal plug-in: a project's terminal tabs. No shell process is started here:
// a created tab's widget gets its connector from whoever runs the process (setTtyConnector).
package org.jetbrains.plugins.terminal;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.terminal.ui.TerminalWidget;
import com.intellij.ui.content.impl.ContentImpl;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@Service(Service.Level.PROJECT)
public final class TerminalToolWindowManager {
  private final Project myProject;
  private final Map<TerminalWidget, TerminalContainer> myContainers = new LinkedHashMap<>();

  public TerminalToolWindowManager(Project project) {
    myProject = project;
  }

  public static TerminalToolWindowManager getInstance(Project project) {
    return project.getService(TerminalToolWindowManager.class);
  }

  /** Opens a new tab with a shell widget and returns the widget. */
  public TerminalWidget createShellWidget(String workingDirectory, String tabName, boolean requestFocus, boolean deferSessionStartUntilUiShown) {
    TerminalWidget widget = new ShellTerminalWidget().asNewWidget();
    addNewTab(widget, tabName);
    return widget;
  }

  private final java.util.List<java.util.function.Consumer<TerminalWidget>> mySetupHandlers = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Adds a tab for the widget; the setup handlers are run with the widget. */
  public TerminalContainer addNewTab(TerminalWidget widget, String tabName) {
    TerminalContainer container = new TerminalContainer(new ContentImpl(tabName), widget);
    synchronized (this) {
      myContainers.put(widget, container);
    }
    for (java.util.function.Consumer<TerminalWidget> handler : mySetupHandlers) handler.accept(widget);
    return container;
  }

  /** Runs the handler for each tab added from now on, until the disposable is disposed. */
  public void addNewTerminalSetupHandler(java.util.function.Consumer<TerminalWidget> handler, com.intellij.openapi.Disposable parentDisposable) {
    mySetupHandlers.add(handler);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> mySetupHandlers.remove(handler));
  }

  public synchronized Set<TerminalWidget> getTerminalWidgets() {
    return new LinkedHashSet<>(myContainers.keySet());
  }

  public synchronized TerminalContainer getContainer(TerminalWidget widget) {
    return myContainers.get(widget);
  }
}
