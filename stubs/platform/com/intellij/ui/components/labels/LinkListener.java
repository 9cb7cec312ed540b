// Stand-in for the IDE platform: told when a link label is clicked.
package com.intellij.ui.components.labels;

public interface LinkListener<T> {
  void linkSelected(LinkLabel<T> source, T linkData);
}
