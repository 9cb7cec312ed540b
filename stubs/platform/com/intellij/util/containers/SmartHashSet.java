// Stand-in for the IDE platform: a hash set (small ones stored compactly in the real one).
package com.intellij.util.containers;

import java.util.HashSet;

public class SmartHashSet<T> extends HashSet<T> {
}
