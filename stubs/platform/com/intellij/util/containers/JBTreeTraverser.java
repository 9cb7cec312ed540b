// Stand-in for the IDE platform: walks a tree given by a root and a children function.
package com.intellij.util.containers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class JBTreeTraverser<T> implements Iterable<T> {
  private final T root;
  private final Function<? super T, ? extends Iterable<? extends T>> children;

  public JBTreeTraverser(T root, Function<? super T, ? extends Iterable<? extends T>> children) {
    this.root = root;
    this.children = children;
  }

  /** The root and every node under it, parents before children, in child order. */
  public JBIterable<T> preOrderDfsTraversal() {
    return JBIterable.from(() -> {
      List<T> all = new ArrayList<>();
      ArrayDeque<T> stack = new ArrayDeque<>();
      if (root != null) stack.push(root);
      while (!stack.isEmpty()) {
        T node = stack.pop();
        all.add(node);
        List<T> kids = new ArrayList<>();
        for (T kid : children.apply(node)) kids.add(kid);
        for (int i = kids.size() - 1; i >= 0; i--) stack.push(kids.get(i));
      }
      return all.iterator();
    });
  }

  /** The same as [preOrderDfsTraversal]. */
  public JBIterable<T> traverse() {
    return preOrderDfsTraversal();
  }

  /** The same as [preOrderDfsTraversal]. */
  @Override
  public Iterator<T> iterator() {
    return preOrderDfsTraversal().iterator();
  }
}
