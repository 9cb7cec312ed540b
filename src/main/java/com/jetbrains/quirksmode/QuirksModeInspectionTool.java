/*
 * Local inspection that reports quirks-mode problems in HTML, XHTML, JSP, JSPX and CSS files by
 * running registered detectors on each visited element. Detectors are added to a static list by
 * QuirksModeRegistrar when the class loads. Browser settings live in a bean that the options panel
 * edits and that readSettings and writeSettings persist. In each inspection session, the first
 * visited element builds a processing context holding the file caches and the active browser set
 * and stores it in the session, and later elements reuse it.
 */
package com.jetbrains.quirksmode;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssFileType;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QuirksModeInspectionTool extends LocalInspectionTool {
    private static final Key<ProcessingContext> CONTEXT_KEY = Key.create("quirks.context");
    /**
     * Shared by all instances and filled only through register; the static block below runs the
     * registration when the class loads, before any visitor reads the list.
     */
    private static final List<ProblemDetector> ourDetectors = new ArrayList<ProblemDetector>();

    static {
        QuirksModeRegistrar.register();
    }

    private final SupportedBrowsersBean mySupportedBrowsersBean = new SupportedBrowsersBean();

    @Nullable
    @Override
    public JComponent createOptionsPanel() {
        return new QuirksModeSettingsPanel(mySupportedBrowsersBean);
    }

    @Override
    public void readSettings(@NotNull Element node) throws InvalidDataException {
        mySupportedBrowsersBean.readSettings(node);
    }

    @Override
    public void writeSettings(@NotNull Element node) throws WriteExternalException {
        mySupportedBrowsersBean.writeSettings(node);
    }

    SupportedBrowsersBean getSupportedBrowsersBean() {
        return mySupportedBrowsersBean;
    }

    @NotNull
    @Override
    public PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder, boolean isOnTheFly, @NotNull final LocalInspectionToolSession session) {
        PsiFile file = holder.getFile();
        Language type = file.getLanguage();
        // Files in any other language get the base visitor, so no detector runs on them.
        if (type != StdFileTypes.HTML.getLanguage() && type != StdFileTypes.XHTML.getLanguage()
                && type != StdFileTypes.JSP.getLanguage() && type != StdFileTypes.JSPX.getLanguage()
                && type != CssFileType.INSTANCE.getLanguage())
            return super.buildVisitor(holder, isOnTheFly, session);

        return new PsiElementVisitor() {
            public void visitElement(final PsiElement element) {
                ProcessingContext matchingContext = session.getUserData(CONTEXT_KEY);
                BrowserSet browserSet;
                // Only the first element of a session builds the caches and reads the browser
                // settings, so changed settings take effect in the next session.
                if (matchingContext == null) {
                    matchingContext = new ProcessingContext();
                    PsiFile file = element.getContainingFile();
                    CssHtmlPatternUtil.buildCaches(file, matchingContext.getSharedContext());
                    browserSet = getSupportedBrowsersBean().getBrowserSet();
                    // Stored in the shared context so that HtmlFilePattern.inQuirksMode sees the
                    // same browser set.
                    matchingContext.getSharedContext().put(HtmlFilePattern.ACTIVE_BROWSERS_KEY, browserSet);
                    session.putUserData(CONTEXT_KEY, matchingContext);
                } else {
                    browserSet = matchingContext.getSharedContext().get(HtmlFilePattern.ACTIVE_BROWSERS_KEY);
                }
                // The active subset is rebuilt for every element, although the browser set stays
                // the same for the whole session.
                List<ProblemDetector> activeDetectors = new ArrayList<ProblemDetector>();
                for (ProblemDetector detector : ourDetectors) {
                    if (detector.isActive(browserSet)) {
                        activeDetectors.add(detector);
                    }
                }
                for (ProblemDetector detector : activeDetectors) {
                    // Each detector whose pattern matches adds its own descriptors, so several
                    // detectors can report on the same element.
                    if (detector.getPattern().accepts(element, matchingContext)) {
                        detector.createDescriptors(element, holder, browserSet, isOnTheFly);
                    }
                }
            }
        };
    }

    static void register(@NotNull ProblemDetector detector) {
        ourDetectors.add(detector);
    }
}
