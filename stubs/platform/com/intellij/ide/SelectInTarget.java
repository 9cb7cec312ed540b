// Stand-in for the IDE platform: a view a file can be selected in ("Select In").
package com.intellij.ide;

public interface SelectInTarget {
}
