// Stand-in for the IDE platform: a :pseudo-class suffix of a simple selector.
package com.intellij.psi.css;

public interface CssPseudoClass extends CssSelectorSuffix {
}
