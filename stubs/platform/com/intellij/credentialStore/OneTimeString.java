// Stand-in for the IDE platform: a secret kept as characters (not as a String).
package com.intellij.credentialStore;

public final class OneTimeString implements CharSequence {
  private final char[] myChars;

  public OneTimeString(char[] chars) {
    myChars = chars.clone();
  }

  @Override
  public int length() {
    return myChars.length;
  }

  @Override
  public char charAt(int index) {
    return myChars[index];
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return new String(myChars, start, end - start);
  }

  public char[] toCharArray() {
    return myChars.clone();
  }

  @Override
  public String toString() {
    return new String(myChars);
  }
}
