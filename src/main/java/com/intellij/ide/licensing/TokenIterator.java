/*
 * Adapts a StringTokenizer to Iterator<String>, so tokens can be walked with ordinary iterator
 * code; each next() consumes a token from the tokenizer.
 */
package com.intellij.ide.licensing;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** The tokens of a string, as an iterator. */
public final class TokenIterator implements Iterator<String> {
  private final StringTokenizer tokenizer;

  public TokenIterator(StringTokenizer tokenizer) {
    this.tokenizer = tokenizer;
  }

  @Override
  public boolean hasNext() {
    return tokenizer.hasMoreTokens();
  }

  @Override
  public String next() {
    // Follows the Iterator contract: after "a b" gives two tokens, a third call throws.
    if (!tokenizer.hasMoreTokens()) throw new NoSuchElementException();
    return tokenizer.nextToken();
  }
}
