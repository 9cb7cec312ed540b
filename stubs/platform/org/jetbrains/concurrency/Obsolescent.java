// Stand-in for the IDE platform: something (a tree node, a request) whose results may no longer be wanted.
package org.jetbrains.concurrency;

public interface Obsolescent {
  boolean isObsolete();
}
