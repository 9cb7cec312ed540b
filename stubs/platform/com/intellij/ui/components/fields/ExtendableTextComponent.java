// Stand-in for the IDE platform: a text component with icon extensions (buttons) before or after the text.
package com.intellij.ui.components.fields;

import javax.swing.Icon;
import java.util.List;

public interface ExtendableTextComponent {
  List<Extension> getExtensions();

  void setExtensions(List<? extends Extension> extensions);

  void addExtension(Extension extension);

  void removeExtension(Extension extension);

  /** An icon shown in the text component; a click runs its action. */
  interface Extension {
    Icon getIcon(boolean hovered);

    default boolean isIconBeforeText() { return false; }

    default String getTooltip() { return null; }

    default Runnable getActionOnClick() { return null; }

    default int getIconGap() { return 0; }
  }
}
