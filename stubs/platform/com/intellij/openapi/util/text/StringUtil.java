// Stand-in for the IDE platform.
package com.intellij.openapi.util.text;

import java.util.Collection;
import java.util.Iterator;

public final class StringUtil {
  private StringUtil() { }
  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
  public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
  public static boolean isNotEmpty(String s) { return !isEmpty(s); }
  public static boolean isEmptyOrSpaces(String s) { return s == null || s.trim().isEmpty(); }
  public static String notNullize(String s) { return s == null ? "" : s; }
  public static String notNullize(String s, String defaultValue) { return s == null ? defaultValue : s; }
  public static String nullize(String s) { return isEmpty(s) ? null : s; }
  public static String nullize(String s, boolean nullizeSpaces) { return (nullizeSpaces ? isEmptyOrSpaces(s) : isEmpty(s)) ? null : s; }
  /** The text cut in the middle to at most maxLength characters, with "..." where it was cut. */
  public static String trimMiddle(String text, int maxLength) {
    if (text.length() <= maxLength) return text;
    int head = (maxLength - 3 + 1) / 2;
    int tail = maxLength - 3 - head;
    return text.substring(0, head) + "..." + text.substring(text.length() - tail);
  }

  /** The text without one pair of surrounding quotes (" or '). */
  public static String unquoteString(String s) {
    if (s.length() > 1 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0)) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  public static boolean equals(String s1, String s2) { return s1 == null ? s2 == null : s1.equals(s2); }

  public static boolean equals(CharSequence s1, CharSequence s2) { return s1 == null ? s2 == null : s2 != null && s1.toString().contentEquals(s2); }
  public static int compare(String s1, String s2, boolean ignoreCase) {
    if (s1 == null) return s2 == null ? 0 : -1;
    if (s2 == null) return 1;
    return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
  }
  public static String capitalize(String s) {
    if (isEmpty(s) || Character.isUpperCase(s.charAt(0))) return s;
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }
  /**
   * This lowers the first letter whatever follows, so "URL" becomes "uRL"; the platform method
   * follows the JavaBeans rule and leaves a name whose first two letters are capitals unchanged.
   */
  public static String decapitalize(String s) {
    if (isEmpty(s) || Character.isLowerCase(s.charAt(0))) return s;
    return Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }
  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(java.util.Locale.ROOT); }
  public static String toUpperCase(String s) { return s == null ? null : s.toUpperCase(java.util.Locale.ROOT); }
  public static String replace(String text, String oldS, String newS) { return text.replace(oldS, newS); }
  public static String trimStart(String s, String prefix) { return s.startsWith(prefix) ? s.substring(prefix.length()) : s; }
  public static String trimEnd(String s, String suffix) { return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }
  public static String trimEnd(String s, char suffix) { return s.length() > 0 && s.charAt(s.length() - 1) == suffix ? s.substring(0, s.length() - 1) : s; }
  public static boolean startsWithChar(CharSequence s, char c) { return s != null && s.length() > 0 && s.charAt(0) == c; }
  public static boolean endsWithChar(CharSequence s, char c) { return s != null && s.length() > 0 && s.charAt(s.length() - 1) == c; }
  public static int parseInt(String s, int defaultValue) {
    if (s == null) return defaultValue;
    try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return defaultValue; }
  }
  public static String join(Collection<?> items, String separator) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<?> it = items.iterator(); it.hasNext(); ) { sb.append(it.next()); if (it.hasNext()) sb.append(separator); }
    return sb.toString();
  }
  public static String join(String[] items, String separator) { return String.join(separator, items); }
  public static <T> String join(Collection<? extends T> items, java.util.function.Function<? super T, String> f, String separator) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<? extends T> it = items.iterator(); it.hasNext(); ) { sb.append(f.apply(it.next())); if (it.hasNext()) sb.append(separator); }
    return sb.toString();
  }
  public static <T> String join(Collection<? extends T> items, com.intellij.util.Function<? super T, String> f, String separator) {
    return join(items, (java.util.function.Function<T, String>)f::fun, separator);
  }
  /** A char sequence that throws ProcessCanceledException once the time limit is over. */
  public static CharSequence newBombedCharSequence(CharSequence sequence, long delay) {
    final long deadline = System.currentTimeMillis() + delay;
    return new CharSequence() {
      private void check() { if (System.currentTimeMillis() > deadline) throw new com.intellij.openapi.progress.ProcessCanceledException(); }
      @Override public int length() { check(); return sequence.length(); }
      @Override public char charAt(int index) { check(); return sequence.charAt(index); }
      @Override public CharSequence subSequence(int start, int end) { return sequence.subSequence(start, end); }
      @Override public String toString() { return sequence.toString(); }
    };
  }
  /** "1 h 5 m" style approximate duration: the two largest non-zero units. */
  public static String formatDurationApproximate(long millis) {
    long[] units = {86400000L, 3600000L, 60000L, 1000L, 1L};
    String[] names = {"d", "h", "m", "s", "ms"};
    StringBuilder sb = new StringBuilder();
    int shown = 0;
    for (int i = 0; i < units.length && shown < 2; i++) {
      long n = millis / units[i];
      if (n > 0 || (shown == 0 && i == units.length - 1)) {
        if (sb.length() > 0) sb.append(' ');
        sb.append(n).append(' ').append(names[i]);
        millis -= n * units[i];
        shown++;
      }
      else if (shown > 0) break;
    }
    return sb.toString();
  }
  /**
   * Only an s or es ending is added, so "city" becomes "citys"; the platform method applies
   * English plural rules and gives "cities".
   */
  public static String pluralize(String word) { return word.endsWith("s") ? word + "es" : word + "s"; }
  public static String pluralize(String word, int count) { return count == 1 ? word : pluralize(word); }
  public static String escapeXmlEntities(String text) { return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
  public static String repeat(String s, int count) { return s.repeat(count); }
  public static String trimLeading(String s) { return s.replaceAll("^\\s+", ""); }
  public static String trimTrailing(String s) { return s.replaceAll("\\s+$", ""); }
  public static String getShortName(String fqName, char separator) { return fqName.substring(fqName.lastIndexOf(separator) + 1); }
  public static String getShortName(String fqName) { return fqName.substring(fqName.lastIndexOf('.') + 1); }
  public static String getShortName(Class<?> aClass) { return getShortName(aClass.getName()); }

  /** Two lower-case hex digits per byte. */
  public static String toHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
    return sb.toString();
  }
  public static boolean isCapitalized(String s) { return s != null && !s.isEmpty() && Character.isUpperCase(s.charAt(0)); }

  /** Every word with a capital first letter; with allWords false, words that are all lower case only. */
  public static String capitalizeWords(String text, boolean allWords) {
    // allWords is ignored here, unlike the platform method, so every letter after whitespace or at
    // the start is made a capital whichever value is passed.
    StringBuilder sb = new StringBuilder(text.length());
    boolean start = true;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      sb.append(start ? Character.toUpperCase(c) : c);
      start = Character.isWhitespace(c);
    }
    return sb.toString();
  }

  /**
   * Every word gets a capital here, articles and short prepositions included, while the platform
   * method leaves such small words in lower case.
   */
  public static String toTitleCase(String text) {
    return capitalizeWords(text, true);
  }

  public static String convertLineSeparators(String text) {
    return text.replace("\r\n", "\n").replace('\r', '\n');
  }

  /** The text cut to [maxLength] chars: its start, an ellipsis, and its last [suffixLength] chars. */
  public static String shortenTextWithEllipsis(String text, int maxLength, int suffixLength) {
    if (text.length() <= maxLength) return text;
    int prefixLength = Math.max(0, maxLength - suffixLength - 1);
    return text.substring(0, prefixLength) + "\u2026" + text.substring(text.length() - suffixLength);
  }
}
