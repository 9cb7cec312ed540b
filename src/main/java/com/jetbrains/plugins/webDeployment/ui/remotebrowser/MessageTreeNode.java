/*
 * A childless tree node that shows one line of text. It uses the error style or gray italics,
 * depending on the flag given at construction.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;
import org.jetbrains.annotations.NotNull;

/** A leaf of the server tree that shows a message instead of a file: "loading..." or an error. */
public class MessageTreeNode extends SimpleNode {
  private final String myMessage;
  private final boolean myError;

  public MessageTreeNode(SimpleNode parent, String message, boolean error) {
    super(parent);
    myMessage = message;
    myError = error;
  }

  public String getMessage() {
    return myMessage;
  }

  public boolean isError() {
    return myError;
  }

  @Override
  public SimpleNode @NotNull [] getChildren() {
    // Returns the shared empty array, so the node has nothing to expand.
    return NO_CHILDREN;
  }

  @Override
  public boolean isAlwaysLeaf() {
    return true;
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    // Adds text only, with no icon. Both fields are final, so turning a loading node into an error
    // means replacing the node.
    presentation.addText(myMessage, myError ? SimpleTextAttributes.ERROR_ATTRIBUTES : SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
  }
}
