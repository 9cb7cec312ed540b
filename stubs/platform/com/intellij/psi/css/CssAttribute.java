// Stand-in for the IDE platform: an [attribute] suffix of a simple selector.
package com.intellij.psi.css;

public interface CssAttribute extends CssSelectorSuffix {
}
