// Stand-in for the IDE platform: the plain state of a toolbar split button.
package com.intellij.openapi.wm.impl;

public class DefaultToolbarSplitButtonModel extends ToolbarSplitButtonModel {
}
