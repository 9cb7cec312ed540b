// Stand-in for the IDE platform: a leaf (token) of a light syntax tree, with its text.
package com.intellij.lang;

public interface LighterASTTokenNode extends LighterASTNode {
  CharSequence getText();
}
