// Stand-in for the IDE platform: where a search looks.
package com.intellij.psi.search;

public abstract class SearchScope {
}
