package com.jetbrains.beandump;

import java.util.function.Supplier;
import javax.xml.parsers.DocumentBuilder;

/**
 * Makes the XML document builder of {@link ResponseParser}, whose settings are hidden strings reached through the
 * hidden member table; that table is not part of this build, so it fails.
 */
final class BuilderSupplier implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    throw new UnsupportedOperationException("hidden member table is not part of this build (ResponseParser document builder)");
  }
}
