// Stand-in for the IDE platform.
package com.intellij.uiDesigner.core;

public class GridConstraints {
}
