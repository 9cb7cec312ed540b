// Stand-in for the IDE platform: a widget of the status bar, shown by a presentation of its own or a custom component.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.util.Consumer;

import javax.swing.Icon;
import java.awt.event.MouseEvent;

public interface StatusBarWidget extends Disposable {
  String ID();

  default WidgetPresentation getPresentation() {
    return null;
  }

  @Override
  default void dispose() {
  }

  interface WidgetPresentation {
    String getTooltipText();

    default String getShortcutText() {
      return null;
    }

    default Consumer<MouseEvent> getClickConsumer() {
      return null;
    }
  }

  interface TextPresentation extends WidgetPresentation {
    String getText();

    float getAlignment();
  }

  interface IconPresentation extends WidgetPresentation {
    Icon getIcon();
  }

  interface MultipleTextValuesPresentation extends WidgetPresentation {
    String getSelectedValue();

    default Icon getIcon() {
      return null;
    }
  }
}
