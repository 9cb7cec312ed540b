// Stand-in for the IDE platform: one element of the breadcrumbs bar above an editor.
package com.intellij.ui.components.breadcrumbs;

public interface Crumb {
}
