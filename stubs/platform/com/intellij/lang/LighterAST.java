// Stand-in for the IDE platform: a light syntax tree of a file, walked through parent and children.
package com.intellij.lang;

import java.util.List;

public abstract class LighterAST {
  public abstract LighterASTNode getRoot();

  public abstract LighterASTNode getParent(LighterASTNode node);

  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
