// Stand-in for the IDE platform: a .class suffix of a simple selector.
package com.intellij.psi.css;

public interface CssClass extends CssSelectorSuffix {
}
