package com.intellij.ide.product;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.util.function.Supplier;

/** Gives the product's version name, which the licence client registers itself under. */
public final class ValueProvider implements Supplier<Object> {
  private static final ValueProvider INSTANCE = new ValueProvider();

  public static ValueProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }
}
