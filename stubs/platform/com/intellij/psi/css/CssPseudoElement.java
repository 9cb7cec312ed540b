// Stand-in for the IDE platform: a ::pseudo-element suffix of a simple selector.
package com.intellij.psi.css;

public interface CssPseudoElement extends CssSelectorSuffix {
}
