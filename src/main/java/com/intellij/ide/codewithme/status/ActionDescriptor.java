package com.intellij.ide.codewithme.status;

/** An action offered in a banner: its text, further actions and whether it can be closed. */
public interface ActionDescriptor {
  String getText();

  ActionHandle[] secondaryActions();

  boolean isClosable();
}
