// Stand-in for the IDE platform: a tool window panel with a toolbar above its content.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SimpleToolWindowPanel extends JPanel implements Disposable {
  private final boolean myVertical;
  private JComponent myToolbar;
  private JComponent myContent;

  public SimpleToolWindowPanel(boolean vertical) {
    super(new BorderLayout());
    myVertical = vertical;
  }

  public void setToolbar(JComponent toolbar) {
    if (myToolbar != null) remove(myToolbar);
    myToolbar = toolbar;
    if (toolbar != null) add(toolbar, myVertical ? BorderLayout.NORTH : BorderLayout.WEST);
    revalidate();
  }

  public void setContent(JComponent content) {
    if (myContent != null) remove(myContent);
    myContent = content;
    if (content != null) add(content, BorderLayout.CENTER);
    revalidate();
  }

  public JComponent getContent() {
    return myContent;
  }

  @Override
  public void dispose() {
  }
}
