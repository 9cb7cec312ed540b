// Stand-in for the IDE platform: a pattern of collections and their elements.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Matches collections by conditions on their elements; filter hands the continuation a new list of
 * the elements the filter accepts.
 */
public class CollectionPattern<T> extends ObjectPattern<Collection<T>, CollectionPattern<T>> {
  @SuppressWarnings("unchecked")
  protected CollectionPattern() {
    super((Class<Collection<T>>)(Class<?>)Collection.class);
  }

  public CollectionPattern<T> empty() {
    return with(new PatternCondition<Collection<T>>("empty") {
      @Override
      public boolean accepts(Collection<T> collection, ProcessingContext context) {
        return collection.isEmpty();
      }
    });
  }

  public CollectionPattern<T> atLeastOne(ElementPattern<? extends T> pattern) {
    return with(new PatternCondition<Collection<T>>("atLeastOne") {
      @Override
      public boolean accepts(Collection<T> collection, ProcessingContext context) {
        for (T t : collection) {
          if (pattern.accepts(t, context)) return true;
        }
        return false;
      }
    });
  }

  public CollectionPattern<T> all(ElementPattern<? extends T> pattern) {
    return with(new PatternCondition<Collection<T>>("all") {
      @Override
      public boolean accepts(Collection<T> collection, ProcessingContext context) {
        for (T t : collection) {
          if (!pattern.accepts(t, context)) return false;
        }
        return true;
      }
    });
  }

  /** The elements the filter accepts, as a collection, must match the continuation. */
  public CollectionPattern<T> filter(ElementPattern<? extends T> elementFilter, ElementPattern<Collection<T>> continuation) {
    return with(new PatternCondition<Collection<T>>("filter") {
      @Override
      public boolean accepts(Collection<T> collection, ProcessingContext context) {
        List<T> filtered = new ArrayList<>();
        for (T t : collection) {
          if (elementFilter.accepts(t, context)) filtered.add(t);
        }
        return continuation.accepts(filtered, context);
      }
    });
  }
}
