// Stand-in for the IDE platform: an #id suffix of a simple selector.
package com.intellij.psi.css;

public interface CssIdSelector extends CssSelectorSuffix {
}
