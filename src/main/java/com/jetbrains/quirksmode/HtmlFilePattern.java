/*
 * Adds an XML file pattern condition that decides whether a page renders in quirks mode for the
 * browsers being inspected. The browser set comes from the shared processing context under
 * ACTIVE_BROWSERS_KEY, which the inspection stores once per session, and it defaults to all
 * browsers when absent. The decision then walks the document, prolog and doctype and sorts the
 * public id into standards, almost-standards and everything else.
 */
package com.jetbrains.quirksmode;

import com.intellij.lang.xhtml.XHTMLLanguage;
import com.intellij.openapi.util.Key;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.XmlFilePattern;
import com.intellij.psi.impl.source.xml.XmlDoctypeImpl;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SharedProcessingContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class HtmlFilePattern extends XmlFilePattern<HtmlFilePattern> {
    public static final Key<BrowserSet> ACTIVE_BROWSERS_KEY = new Key<BrowserSet>("QUIRKS_MODE_ACTIVE_BROWSERS");
    /**
     * Public ids that keep a page out of quirks mode on their own; a lookup of a null id in these
     * sets just returns false.
     */
    @NonNls private static final Set<String> STD_IDS = new HashSet<String>(Arrays.asList(
            "-//W3C//DTD HTML 4.01//EN",
            "-//W3C//DTD HTML 4.0//EN",
            "-//W3C//DTD XHTML 1.0 Strict//EN",
            "ISO/IEC 15445:2000//DTD HyperText Markup Language//EN",
            "ISO/IEC 15445:2000//DTD HTML//EN",
            "-//IETF//DTD HTML i18n//EN"
    ));
    @NonNls private static final Set<String> ALMOST_STD_IDS = new HashSet<String>(Arrays.asList(
            "-//W3C//DTD XHTML 1.0 Transitional//EN",
            "-//W3C//DTD XHTML 1.0 Frameset//EN"
    ));

    /**
     * These ids avoid quirks mode only when the doctype also has a DTD URL; without one they fall
     * through to quirks mode.
     */
    @NonNls private static final Set<String> ALMOST_STD_WITH_SYSTEM = new HashSet<String>(Arrays.asList(
            "-//W3C//DTD HTML 4.01 Transitional//EN",
            "-//W3C//DTD HTML 4.01 Frameset//EN"
    ));



    public HtmlFilePattern inQuirksMode() {
        return with(new PatternCondition<XmlFile>("inQuirksMode") {
            @Override
            public boolean accepts(@NotNull XmlFile xmlFile, ProcessingContext context) {
                // Reads the shared context rather than the per-match one, so every match sees the
                // browser set the inspection stored once for the session.
                return isInQuirksMode(xmlFile, context.getSharedContext());
            }
        });
    }

    private static boolean isInQuirksMode(@NotNull XmlFile file, @NotNull SharedProcessingContext context) {
        BrowserSet browserSet = context.get(ACTIVE_BROWSERS_KEY);
        if (browserSet == null) browserSet = BrowserSet.ALL;
        return isInQuirksMode(file, browserSet);
    }

    private static boolean isInQuirksMode(@NotNull XmlFile file, @NotNull final BrowserSet browserSet) {
        // IE 5.5 on Windows counts as always in quirks mode, so when it is active the answer is
        // decided before the doctype is read.
        if (browserSet.contains(Browser.IE_55_WINDOWS)) return true;
        // XHTML files are never reported as quirks mode, whatever their doctype says.
        if (XHTMLLanguage.INSTANCE.equals(file.getLanguage())) return false;
        final XmlDocument document = file.getDocument();
        // A missing document, prolog or doctype each mean quirks mode.
        if (document == null) return true;
        final XmlProlog prolog = document.getProlog();
        if (prolog == null) return true;
        final XmlDoctypeImpl doctype = (XmlDoctypeImpl)prolog.getDoctype();
        if (doctype == null) return true;
        // raw child role id of the doctype's DTD URI
        if (null != doctype.findChildByRole(228) && doctype.getPublicId() == null) return false;
        // A doctype without a DTD URL element or a public id is not quirks mode.
        if (doctype.getDtdUrlElement() == null && doctype.getPublicId() == null) return false;
        final String publicId = doctype.getPublicId();
        // Example: "-//W3C//DTD HTML 4.01//EN" is found here and gives false, while "-//W3C//DTD
        // HTML 4.01 Transitional//EN" without a DTD URL misses all three checks and gives true.
        if (STD_IDS.contains(publicId)) return false;
        if (ALMOST_STD_IDS.contains(publicId)) return false;
        if (ALMOST_STD_WITH_SYSTEM.contains(publicId) && doctype.getDtdUrlElement() != null) return false;
        // Any other public id, including an unknown one, falls into quirks mode.
        return true;
    }

}
