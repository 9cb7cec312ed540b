// Stand-in for the IDE platform: reads CSS text into the code model: rulesets, selectors with their
// simple selectors, suffixes and combinators, declarations and their terms.
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.*;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CssParser {
  private static final Pattern NUMBER = Pattern.compile("(-?)(\\d*\\.?\\d+)([a-zA-Z%]*)");
  private static final List<String> CSS2_PSEUDO_ELEMENTS = Arrays.asList("before", "after", "first-line", "first-letter");
  private static final String[] SIDES = {"top", "right", "bottom", "left"};

  private CssParser() {
  }

  public static CssFile parse(VirtualFile virtualFile, Project project, String text) {
    FileImpl file = new FileImpl(virtualFile, project, text);
    // Comments are blanked out before parsing, so the tree holds no comment nodes, while the
    // platform's CSS tree keeps them.
    String source = text.replaceAll("(?s)/\\*.*?\\*/", " ");
    int i = 0;
    while (i < source.length()) {
      int open = source.indexOf('{', i);
      if (open < 0) break;
      int close = matchingBrace(source, open);
      String prelude = source.substring(i, open).trim();
      String block = source.substring(open + 1, close);
      String ruleText = source.substring(i, close + 1).trim();
      i = close + 1;
      // At-rules such as @media are dropped with their whole block, nested rulesets included; the
      // platform's CSS tree keeps them and their rules.
      if (prelude.startsWith("@")) {
        continue;
      }
      RulesetImpl ruleset = file.add(new RulesetImpl(ruleText));
      for (String selector : prelude.split(",")) {
        if (!selector.isBlank()) ruleset.add(parseSelector(selector.trim()));
      }
      for (String declaration : block.split(";")) {
        int colon = declaration.indexOf(':');
        if (colon > 0) ruleset.add(parseDeclaration(declaration.trim(), declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim()));
      }
    }
    return file;
  }

  private static int matchingBrace(String source, int open) {
    int depth = 0;
    for (int i = open; i < source.length(); i++) {
      char c = source.charAt(i);
      if (c == '{') depth++;
      else if (c == '}' && --depth == 0) return i;
    }
    return source.length() - 1;
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '-' || c == '_';
  }

  private static SelectorImpl parseSelector(String text) {
    SelectorImpl selector = new SelectorImpl(text);
    CssSelector.Combinator pending = null;
    int i = 0;
    while (i < text.length()) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        if (pending == null && !selector.simpleSelectors.isEmpty()) pending = CssSelector.Combinator.DESCENDANT;
        i++;
        continue;
      }
      if (c == '>' || c == '+' || c == '~') {
        pending = c == '>' ? CssSelector.Combinator.CHILD : c == '+' ? CssSelector.Combinator.SIBLING : CssSelector.Combinator.FOLLOWING_SIBLING;
        i++;
        continue;
      }
      if (pending != null) selector.combinators.add(pending);
      pending = null;
      int start = i;
      String name = "";
      if (c == '*') {
        name = "*";
        i++;
      }
      else {
        while (i < text.length() && isNameChar(text.charAt(i))) i++;
        name = text.substring(start, i);
      }
      List<SuffixImpl> suffixes = new ArrayList<>();
      while (i < text.length()) {
        char s = text.charAt(i);
        int suffixStart = i;
        if (s == '[') {
          int end = text.indexOf(']', i);
          end = end < 0 ? text.length() - 1 : end;
          String inner = text.substring(i + 1, end);
          int nameEnd = 0;
          while (nameEnd < inner.length() && isNameChar(inner.charAt(nameEnd))) nameEnd++;
          i = end + 1;
          suffixes.add(new AttributeImpl(text.substring(suffixStart, i), inner.substring(0, nameEnd)));
          continue;
        }
        if (s != '.' && s != '#' && s != ':') break;
        boolean doubleColon = s == ':' && i + 1 < text.length() && text.charAt(i + 1) == ':';
        i += doubleColon ? 2 : 1;
        int nameStart = i;
        while (i < text.length() && isNameChar(text.charAt(i))) i++;
        String suffixName = text.substring(nameStart, i);
        if (i < text.length() && text.charAt(i) == '(') {
          int end = text.indexOf(')', i);
          i = end < 0 ? text.length() : end + 1;
        }
        String suffixText = text.substring(suffixStart, i);
        if (s == '.') suffixes.add(new ClassImpl(suffixText, suffixName));
        else if (s == '#') suffixes.add(new IdImpl(suffixText, suffixName));
        else if (doubleColon || CSS2_PSEUDO_ELEMENTS.contains(suffixName.toLowerCase(Locale.ROOT))) suffixes.add(new PseudoElementImpl(suffixText, suffixName));
        else suffixes.add(new PseudoClassImpl(suffixText, suffixName));
      }
      if (i == start) {
        i++;
        continue;
      }
      SimpleSelectorImpl simple = selector.add(new SimpleSelectorImpl(text.substring(start, i), name));
      for (SuffixImpl suffix : suffixes) simple.add(suffix);
      selector.simpleSelectors.add(simple);
    }
    return selector;
  }

  private static DeclarationImpl parseDeclaration(String text, String name, String valueText) {
    String value = valueText.replaceAll("(?i)!\\s*important", "").trim();
    DeclarationImpl declaration = new DeclarationImpl(text, name);
    TermListImpl terms = declaration.add(new TermListImpl(value));
    // Terms are split at every space and comma, so a function such as rgb(1, 2, 3) or a quoted
    // string with spaces becomes several terms, where the platform gives one term each.
    for (String termText : value.split("[\\s,]+")) {
      if (termText.isEmpty()) continue;
      Matcher m = NUMBER.matcher(termText);
      if (m.matches()) {
        boolean negative = !m.group(1).isEmpty();
        String unit = m.group(3);
        CssTermType type = unit.equals("%") ? CssTermTypes.PERCENTAGE
                           : !unit.isEmpty() ? (negative ? CssTermTypes.NEGATIVE_LENGTH : CssTermTypes.LENGTH)
                           : (negative ? CssTermTypes.NEGATIVE_NUMBER : CssTermTypes.NUMBER);
        TermImpl term = terms.add(new TermImpl(termText, type));
        Node numberTerm = term.add(new Node(CssElementTypes.CSS_NUMBER_TERM, termText));
        numberTerm.add(new Node(CssElementTypes.CSS_NUMBER, m.group(2)));
      }
      else {
        // Any term that is not a number counts as a string or an identifier here, so colors such
        // as #fff and functions get types the platform would not give them.
        TermImpl term = terms.add(new TermImpl(termText, termText.startsWith("\"") || termText.startsWith("'") ? CssTermTypes.STRING : CssTermTypes.IDENT));
        term.add(new Node(CssElementTypes.CSS_IDENT, termText));
      }
    }
    return declaration;
  }

  /** An element of the tree; each element is its own syntax node. */
  public static class Node implements PsiElement, ASTNode {
    /** The CSS tree keeps no offsets. */
    @Override
    public com.intellij.openapi.util.TextRange getTextRange() {
      // With no ranges, findElementAt on a parsed file always gives null and getTextLength gives
      // 0, while platform elements know their offsets in the file.
      return null;
    }

    private final IElementType myType;
    private final String myText;
    private Node myParent;
    private final List<PsiElement> myChildren = new ArrayList<>();

    Node(IElementType type, String text) {
      myType = type;
      myText = text;
    }

    <T extends Node> T add(T child) {
      ((Node)child).myParent = this;
      myChildren.add(child);
      return child;
    }

    <T> List<T> childrenOf(Class<T> aClass) {
      List<T> result = new ArrayList<>();
      for (PsiElement child : myChildren) if (aClass.isInstance(child)) result.add(aClass.cast(child));
      return result;
    }

    @Override
    public IElementType getElementType() {
      return myType;
    }

    @Override
    public String getText() {
      return myText;
    }

    @Override
    public PsiElement getPsi() {
      return this;
    }

    @Override
    public ASTNode getNode() {
      return this;
    }

    @Override
    public PsiElement[] getChildren() {
      return myChildren.toArray(PsiElement.EMPTY_ARRAY);
    }

    @Override
    public PsiElement getParent() {
      return myParent;
    }

    @Override
    public Project getProject() {
      return myParent == null ? null : myParent.getProject();
    }

    @Override
    public String toString() {
      return myType + "(" + myText + ")";
    }
  }

  static final class FileImpl extends Node implements CssFile {
    private final VirtualFile myVirtualFile;
    private final Project myProject;

    FileImpl(VirtualFile virtualFile, Project project, String text) {
      super(CssElementTypes.CSS_FILE, text);
      myVirtualFile = virtualFile;
      myProject = project;
    }

    @Override
    public VirtualFile getVirtualFile() {
      return myVirtualFile;
    }

    @Override
    public Project getProject() {
      return myProject;
    }

    @Override
    public Language getLanguage() {
      return CSSLanguage.INSTANCE;
    }

    @Override
    public CssRuleset[] getRulesets() {
      return childrenOf(CssRuleset.class).toArray(new CssRuleset[0]);
    }
  }

  static final class RulesetImpl extends Node implements CssRuleset {
    RulesetImpl(String text) {
      super(CssElementTypes.CSS_RULESET, text);
    }

    @Override
    public CssSelector[] getSelectors() {
      return childrenOf(CssSelector.class).toArray(new CssSelector[0]);
    }

    @Override
    public CssDeclaration[] getDeclarations() {
      return childrenOf(CssDeclaration.class).toArray(new CssDeclaration[0]);
    }
  }

  static final class SelectorImpl extends Node implements CssSelector {
    final List<CssSimpleSelector> simpleSelectors = new ArrayList<>();
    final List<Combinator> combinators = new ArrayList<>();

    SelectorImpl(String text) {
      super(CssElementTypes.CSS_SELECTOR, text);
    }

    @Override
    public CssSimpleSelector[] getSimpleSelectors() {
      return simpleSelectors.toArray(new CssSimpleSelector[0]);
    }

    @Override
    public Combinator[] getCombinators() {
      return combinators.toArray(new Combinator[0]);
    }
  }

  static final class SimpleSelectorImpl extends Node implements CssSimpleSelector {
    private final String myElementName;

    SimpleSelectorImpl(String text, String elementName) {
      super(CssElementTypes.CSS_SIMPLE_SELECTOR, text);
      myElementName = elementName;
    }

    @Override
    public String getElementName() {
      return myElementName;
    }

    @Override
    public boolean isUniversalSelector() {
      return "*".equals(myElementName);
    }

    @Override
    public CssSelectorSuffix[] getSelectorSuffixes() {
      return childrenOf(CssSelectorSuffix.class).toArray(new CssSelectorSuffix[0]);
    }
  }

  abstract static class SuffixImpl extends Node implements CssSelectorSuffix {
    private final String myName;

    SuffixImpl(String text, String name) {
      super(CssElementTypes.CSS_SELECTOR_SUFFIX, text);
      myName = name;
    }

    @Override
    public String getName() {
      return myName;
    }
  }

  static final class ClassImpl extends SuffixImpl implements CssClass {
    ClassImpl(String text, String name) {
      super(text, name);
    }
  }

  static final class IdImpl extends SuffixImpl implements CssIdSelector {
    IdImpl(String text, String name) {
      super(text, name);
    }
  }

  static final class PseudoClassImpl extends SuffixImpl implements CssPseudoClass {
    PseudoClassImpl(String text, String name) {
      super(text, name);
    }
  }

  static final class PseudoElementImpl extends SuffixImpl implements CssPseudoElement {
    PseudoElementImpl(String text, String name) {
      super(text, name);
    }
  }

  static final class AttributeImpl extends SuffixImpl implements CssAttribute {
    AttributeImpl(String text, String name) {
      super(text, name);
    }
  }

  static final class DeclarationImpl extends Node implements CssDeclaration {
    private final String myPropertyName;

    DeclarationImpl(String text, String propertyName) {
      super(CssElementTypes.CSS_DECLARATION, text);
      myPropertyName = propertyName;
    }

    @Override
    public String getName() {
      return myPropertyName;
    }

    @Override
    public String getPropertyName() {
      return myPropertyName;
    }

    @Override
    public CssTermList getValue() {
      return childrenOf(CssTermList.class).get(0);
    }

    /** margin, padding and border-width/style/color give a value to each side of the box. */
    @Override
    public boolean isShorthandProperty() {
      // Only these five names count as shorthands here; the platform also treats properties such
      // as border, font and background as shorthands.
      String name = myPropertyName.toLowerCase(Locale.ROOT);
      return name.equals("margin") || name.equals("padding") || name.matches("border-(width|style|color)");
    }

    @Override
    public String[] expandShorthandProperty() {
      if (!isShorthandProperty()) return new String[0];
      String name = myPropertyName.toLowerCase(Locale.ROOT);
      String[] result = new String[SIDES.length];
      for (int i = 0; i < SIDES.length; i++) {
        result[i] = name.startsWith("border-") ? "border-" + SIDES[i] + name.substring("border".length()) : name + "-" + SIDES[i];
      }
      return result;
    }

    /** One to four values: all sides; top-bottom and right-left; top, right-left, bottom; each side. */
    @Override
    public String[] getShorthandValue(String propertyName) {
      int side = Arrays.asList(expandShorthandProperty()).indexOf(propertyName);
      CssTerm[] terms = getValue().getTerms();
      if (side < 0 || terms.length == 0 || terms.length > 4) return null;
      int[][] index = {{0, 0, 0, 0}, {0, 1, 0, 1}, {0, 1, 2, 1}, {0, 1, 2, 3}};
      return new String[]{terms[index[terms.length - 1][side]].getText()};
    }
  }

  static final class TermListImpl extends Node implements CssTermList {
    TermListImpl(String text) {
      super(CssElementTypes.CSS_TERM_LIST, text);
    }

    @Override
    public CssTerm[] getTerms() {
      return childrenOf(CssTerm.class).toArray(new CssTerm[0]);
    }
  }

  static final class TermImpl extends Node implements CssTerm {
    private final CssTermType myTermType;

    TermImpl(String text, CssTermType termType) {
      super(CssElementTypes.CSS_TERM, text);
      myTermType = termType;
    }

    @Override
    public CssTermType getTermType() {
      return myTermType;
    }
  }
}
