/*
 * Names a function type that turns a map with string keys into a value of type T.
 */
package com.intellij.ide.licensing;

import java.util.Map;
import java.util.function.Function;

public interface MapFunction<T> extends Function<Map<String, ?>, T> {
}
