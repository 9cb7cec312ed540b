// Stand-in for the IDE platform: the plain state of a toolbar combo button.
package com.intellij.openapi.wm.impl;

public class DefaultToolbarComboButtonModel extends ToolbarComboButtonModel {
}
