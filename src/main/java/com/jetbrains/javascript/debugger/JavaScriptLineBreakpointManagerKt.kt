/*
 * Builds regular-expression source strings that recognise the URL of a breakpoint's script, and
 * tests such patterns against input. createUrlRegExp picks one of three shapes: a path anchored at
 * the start for scheme-less URLs, scheme plus authority with optional directory and file name for
 * remote index.* files, or otherwise a full path or bare file name. Every literal piece goes
 * through escapePath, and the same parameter suffix is appended to each shape. escapePath escapes
 * regex metacharacters, can make letters case-insensitive, and accepts percent-escaped forms of
 * unsafe characters; match runs the result with find.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.PathUtilRt
import com.intellij.util.io.CharPercentEscaper
import org.jetbrains.debugger.Location
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * Lets trailing parameters that start with ;, ?, # or ! follow before end of input, so
 * "app.js?v=2" still matches a pattern built for "app.js".
 */
const val PATTERN_PARAMETERS_POSTFIX = "([;?#!].*)?$"
/**
 * Character class matching either a forward slash or a backslash, emitted for separators only when
 * escapePath is backslash-aware.
 */
const val ESCAPED_SLASH = "[/\\\\]"

internal fun createUrlRegExp(location: Location, useCaseSensitiveUrl: Boolean): String {
  val builder = StringBuilder()
  val url = location.url
  val scheme = url.scheme
  if (scheme == null) {
    builder.append('^')
    escapePath(false, builder, url.path, useCaseSensitiveUrl = useCaseSensitiveUrl)
  }
  else {
    // index.html vs index.js — we don't care
    // and for local file pattern matches to directories "[^.;?#]+" someDir=1/index.html
    // but for remote, cannot be directory, cannot be inner of "in root"
    // In JS $ — any word boundary not supported (and this regexp is specified to test url)
    val filename = PathUtilRt.getFileName(url.path)
    // A remote index.* file may be requested through its directory URL, so both the directory part
    // and the file name become optional groups.
    if (filename.startsWith("index.") && !url.isInLocalFileSystem) {
      builder.append('^')
      builder.append(scheme).append("://")
      escapePath(false, builder, url.authority!!, useCaseSensitiveUrl = useCaseSensitiveUrl)
      builder.append('/')
      // Counts the path characters before the file name, including the leading slash; escaping
      // starts at 1 because '/' was already appended. For path "/app/index.html", dirLength is 15
      // - 10 = 5 and "app/" is escaped.
      val dirLength = url.path.length - filename.length
      if (dirLength > 0) {
        builder.append('(')
        escapePath(false, builder, url.path, 1, dirLength, useCaseSensitiveUrl)
        builder.append('|').append("[^.;?#]+")
        builder.append(')').append('?')
      }
      builder.append('(')
      escapePath(false, builder, filename, useCaseSensitiveUrl = useCaseSensitiveUrl)
      builder.append(')').append('?')
    }
    else {
      // Without a known script only "/filename" is matched, anywhere in the URL; with a script the
      // whole path is used and matching is always case-sensitive.
      val useDetailed = location.script != null
      if (!useDetailed) {
        builder.append('/')
      }
      escapePath(false, builder, if (useDetailed) url.path else filename, useCaseSensitiveUrl = useDetailed || useCaseSensitiveUrl)
    }
  }
  // suffix — user can specify line or e.g. style of script template
  // url: http://localhost:63343/js-plugin/TestApp/js/index.js §§{%22templateHint%22:{%22templateName%22:%22default%22%2C%22injectedScript%22:%22core-injected-script%22}}
  // url: http://localhost:63343/js-plugin/TestApp/js/index.js:14
  builder.append(PATTERN_PARAMETERS_POSTFIX)
  return builder.toString()
}

/**
 * Appends a regex for encodedUrl[start, end) to builder; n is the inclusive last index, so an
 * empty range appends nothing.
 */
fun escapePath(backslashAware: Boolean, builder: StringBuilder, encodedUrl: String, start: Int = 0, end: Int = encodedUrl.length, useCaseSensitiveUrl: Boolean = true) {
  var i = start
  val n = end - 1
  while (i <= n) {
    val c = encodedUrl[i]
    when {
      backslashAware && c == '\\' -> builder.append(ESCAPED_SLASH)
      c == '/' -> {
        if (backslashAware) {
          builder.append(ESCAPED_SLASH)
        }
        else {
          builder.append(c)
        }
      }
      ".?*+^$[](){}|-\\".contains(c) -> builder.append('\\').append(c)
      else -> {
        // Case-insensitive mode turns a cased letter such as 'a' into "[aA]"; letters whose upper
        // and lower forms are equal fall through to the normal path.
        if (!useCaseSensitiveUrl && Character.isLetter(c)) {
          val u = Character.toUpperCase(c)
          val l = Character.toLowerCase(c)
          if (u != l) {
            if (CharPercentEscaper.isSafe(c)) {
              builder.append('[').append(l).append(u).append(']')
            }
            else {
              builder.append('(').append(l).append('|').append(u).append('|')
              CharPercentEscaper.escape(encodedUrl.codePointAt(i), builder)
              builder.append(')')
            }
            // Advances here because continue skips the shared increment at the end of the loop.
            i++
            continue
          }
        }

        if (CharPercentEscaper.isSafe(c)) {
          builder.append(c)
        }
        else {
          // An unsafe character matches either as itself or in the form written by
          // CharPercentEscaper.escape.
          builder.append('(').append(c).append('|')
          CharPercentEscaper.escape(encodedUrl.codePointAt(i), builder)
          builder.append(')')
        }
      }
    }
    i++
  }
}

fun match(regExp: String, input: String): Boolean {
  try {
    // find rather than a full match, so a pattern without ^ can match anywhere in input.
    return Pattern.compile(regExp).matcher(input).find()
  }
  catch (e: PatternSyntaxException) {
    // An invalid pattern is logged and counts as no match.
    LOG.error(e)
    return false
  }
}
