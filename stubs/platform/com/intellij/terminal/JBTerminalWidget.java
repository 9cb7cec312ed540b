// Stand-in for the IDE's terminal plug-in: the terminal widget of a tab, with its process connector, title and notifications.
package com.intellij.terminal;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.terminal.ui.TerminalWidget;
import com.intellij.terminal.ui.TtyConnectorAccessor;
import com.jediterm.terminal.TtyConnector;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;

public class JBTerminalWidget extends com.jediterm.terminal.ui.JediTermWidget {
  private final TtyConnectorAccessor myAccessor = new TtyConnectorAccessor();
  private final TerminalTitle myTerminalTitle = new TerminalTitle();
  private final List<JComponent> myNotifications = new CopyOnWriteArrayList<>();
  private final TerminalWidget myNewWidget = new NewWidget();
  private final com.intellij.openapi.project.Project myProject;

  public JBTerminalWidget() {
    this(null);
  }

  public JBTerminalWidget(com.intellij.openapi.project.Project project) {
    myProject = project;
  }

  /** The project the terminal was opened in (null when made without one). */
  public com.intellij.openapi.project.Project getProject() {
    return myProject;
  }

  private final class NewWidget implements TerminalWidget {
    JBTerminalWidget owner() {
      return JBTerminalWidget.this;
    }

    @Override
    public TtyConnectorAccessor getTtyConnectorAccessor() {
      return myAccessor;
    }

    @Override
    public TerminalTitle getTerminalTitle() {
      return myTerminalTitle;
    }

    @Override
    public void addNotification(JComponent notificationComponent, Disposable disposable) {
      myNotifications.add(notificationComponent);
      Disposer.register(disposable, () -> myNotifications.remove(notificationComponent));
    }
  }

  public TtyConnector getTtyConnector() {
    return myAccessor.getTtyConnector();
  }

  /** Connects the widget to its process. */
  public void setTtyConnector(TtyConnector ttyConnector) {
    myAccessor.setTtyConnector(ttyConnector);
  }

  public TerminalTitle getTerminalTitle() {
    return myTerminalTitle;
  }

  /** The notifications shown above the terminal. */
  public List<JComponent> getNotifications() {
    return myNotifications;
  }

  /** This widget seen as the newer widget interface. */
  public TerminalWidget asNewWidget() {
    return myNewWidget;
  }

  /** The widget behind a widget interface, or null when it is not one of these widgets. */
  public static JBTerminalWidget asJediTermWidget(TerminalWidget widget) {
    return findWidget(widget, JBTerminalWidget.class);
  }

  protected static <T extends JBTerminalWidget> T findWidget(TerminalWidget widget, Class<T> type) {
    if (widget instanceof JBTerminalWidget.NewWidget newWidget && type.isInstance(newWidget.owner())) return type.cast(newWidget.owner());
    return null;
  }
}
