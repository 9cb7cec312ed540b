// Stand-in for the IDE platform: vertical alignment of a cell in a grid layout.
package com.intellij.ui.dsl.gridLayout;

public enum VerticalAlign { TOP, CENTER, BOTTOM, FILL }
