// Stand-in for the IDE platform: a consumer that its owner can make obsolete; it is obsolete when the owner is.
package org.jetbrains.concurrency;

import com.intellij.util.Consumer;

public abstract class ObsolescentConsumer<T> implements Obsolescent, Consumer<T> {
  private final Obsolescent myObsolescent;

  protected ObsolescentConsumer(Obsolescent obsolescent) {
    myObsolescent = obsolescent;
  }

  @Override
  public boolean isObsolete() {
    return myObsolescent.isObsolete();
  }
}
