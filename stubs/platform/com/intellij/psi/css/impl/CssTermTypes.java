// Stand-in for the IDE platform: the kinds of CSS terms.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssTermType;

/**
 * Named CSS term kinds, each a distinct constant.
 */
public interface CssTermTypes {
  CssTermType LENGTH = new CssTermType("LENGTH");
  CssTermType NEGATIVE_LENGTH = new CssTermType("NEGATIVE_LENGTH");
  CssTermType NUMBER = new CssTermType("NUMBER");
  CssTermType NEGATIVE_NUMBER = new CssTermType("NEGATIVE_NUMBER");
  CssTermType PERCENTAGE = new CssTermType("PERCENTAGE");
  CssTermType IDENT = new CssTermType("IDENT");
  CssTermType STRING = new CssTermType("STRING");
}
