// Stand-in for the IDE platform: horizontal alignment of a cell in a grid layout.
package com.intellij.ui.dsl.gridLayout;

public enum HorizontalAlign { LEFT, CENTER, RIGHT, FILL }
