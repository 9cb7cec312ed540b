// Stand-in for the IDE platform: the completion popup (lookup) shown in an editor.
package com.intellij.codeInsight.lookup.impl;

public class LookupImpl {
}
