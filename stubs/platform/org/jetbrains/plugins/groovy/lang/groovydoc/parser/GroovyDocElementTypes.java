// Stand-in for the IDE platform: the node types of Groovy doc comments.
package org.jetbrains.plugins.groovy.lang.groovydoc.parser;

import com.intellij.psi.tree.IElementType;

public interface GroovyDocElementTypes {
  IElementType GROOVY_DOC_COMMENT = new IElementType("GROOVY_DOC_COMMENT", null);
}
