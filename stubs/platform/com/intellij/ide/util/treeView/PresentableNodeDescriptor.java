// Stand-in for the IDE platform: a tree node descriptor whose label is made of colored text pieces.
package com.intellij.ide.util.treeView;

public abstract class PresentableNodeDescriptor<E> extends NodeDescriptor<E> {
  /** One piece of a node's label. */
  public static class ColoredFragment {
    private final String myText;

    public ColoredFragment(String text) {
      myText = text;
    }

    public String getText() {
      return myText;
    }
  }
}
