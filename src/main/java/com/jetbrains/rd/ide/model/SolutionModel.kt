/*
 * Defines a protocol extension model that holds a reactive map from Int keys to Solution values
 * and an optional Boolean property, along with a companion that registers a long list of model
 * classes with a serializers registry. The framework reaches the companion's
 * registerSerializersCore through serializersOwner, and each registration there binds a numeric
 * RdId to a class name that is resolved through the companion's class loader. Instances come from
 * the deprecated create, which passes the protocol's serializers to IdeRoot.register and then
 * calls the private no-argument constructor; createModel only forwards to create. Both children
 * are added to bindableChildren during construction, and deepClone, print and the hash and owner
 * overrides all work from those same two private fields, while the extension reports the Default
 * threading kind.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The primary constructor is private, so outside code gets an instance only through the
 * companion's create or createModel, and deepClone reuses it to wrap cloned children. Both
 * parameters are stored privately and exposed only through the typed views solutions and
 * hasBackedSolution, which keeps the concrete RdMap and RdOptionalProperty types away from callers
 * while the RdExtBase base works with the fields through bindableChildren.
 */
class SolutionModel private constructor(
    private val _solutions: RdMap<Int, Solution>,
    private val _hasBackedSolution: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Fills the given registry with one marshaller per listed model type; the framework finds
         * this method because serializersOwner on every instance returns this companion. Each
         * LazyCompanionMarshaller receives a class name string and a loader rather than a class
         * reference, so this method does not touch the listed classes directly. Entries are added
         * in source order: the named model types first, then the classes whose names end in
         * _Unknown.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
// Every marshaller below shares this one loader, which is the loader of the companion object's
// class, so each class name string in the list has to be visible through it.
val classLoader = javaClass.classLoader
            // Each line pairs an RdId built from a 64-bit literal with the fully qualified name of
            // one class in this package. The id and the name go in together, so adding a model
            // type means adding one more line with both values, and changing either half of an
            // existing pair changes which class name that id is registered with.
            serializers.register(LazyCompanionMarshaller(RdId(552686012145125871L), classLoader, "com.jetbrains.rd.ide.model.RdProjectId"))
            serializers.register(LazyCompanionMarshaller(RdId(4545147706368022493L), classLoader, "com.jetbrains.rd.ide.model.RdAbstractDocumentId"))
            serializers.register(LazyCompanionMarshaller(RdId(4949407787960132087L), classLoader, "com.jetbrains.rd.ide.model.RdFileDocumentIdImpl"))
            // The class names are plain strings, so the compiler does not check them against real
            // classes; renaming a model class without updating its string here leaves this entry
            // holding a name that no longer matches the class.
            serializers.register(LazyCompanionMarshaller(RdId(-1770441723512022632L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentIdWithFileId"))
            serializers.register(LazyCompanionMarshaller(RdId(552677232789704395L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdOld"))
            serializers.register(LazyCompanionMarshaller(RdId(552677232789703236L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdNew"))
            serializers.register(LazyCompanionMarshaller(RdId(-3832757426676573676L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdInMem"))
            serializers.register(LazyCompanionMarshaller(RdId(3958807358233457181L), classLoader, "com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7463655486752582623L), classLoader, "com.jetbrains.rd.ide.model.SelectionVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(-1898237191601219442L), classLoader, "com.jetbrains.rd.ide.model.SelectionRangeWithVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(-414531440310641148L), classLoader, "com.jetbrains.rd.ide.model.SelectionRange"))
            serializers.register(LazyCompanionMarshaller(RdId(-1206828293339045986L), classLoader, "com.jetbrains.rd.ide.model.VisibleRange"))
            serializers.register(LazyCompanionMarshaller(RdId(552689074287868187L), classLoader, "com.jetbrains.rd.ide.model.RdTextChunk"))
            serializers.register(LazyCompanionMarshaller(RdId(552689074301505515L), classLoader, "com.jetbrains.rd.ide.model.RdTextRange"))
            serializers.register(LazyCompanionMarshaller(RdId(-4659412440557726213L), classLoader, "com.jetbrains.rd.ide.model.RdSimpleTextAttributes"))
            serializers.register(LazyCompanionMarshaller(RdId(17855100449622132L), classLoader, "com.jetbrains.rd.ide.model.ScrollKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-3034280616122966288L), classLoader, "com.jetbrains.rd.ide.model.ScrollingInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-1477986860793925254L), classLoader, "com.jetbrains.rd.ide.model.RdOpenFileDescriptor"))
            serializers.register(LazyCompanionMarshaller(RdId(17761880528944205L), classLoader, "com.jetbrains.rd.ide.model.OriginKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-2837468787290324942L), classLoader, "com.jetbrains.rd.ide.model.TextControlLocation"))
            serializers.register(LazyCompanionMarshaller(RdId(4194666746563015484L), classLoader, "com.jetbrains.rd.ide.model.CrumbActionEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(540793149243284990L), classLoader, "com.jetbrains.rd.ide.model.CrumbAction"))
            serializers.register(LazyCompanionMarshaller(RdId(17444940309594721L), classLoader, "com.jetbrains.rd.ide.model.CrumbModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1682156431136023602L), classLoader, "com.jetbrains.rd.ide.model.CrumbSession"))
            serializers.register(LazyCompanionMarshaller(RdId(139009129964120771L), classLoader, "com.jetbrains.rd.ide.model.NotificationPanelModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8182008265066849526L), classLoader, "com.jetbrains.rd.ide.model.NotificationPanelOpenSettingsHyperlinkModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8281959439763060306L), classLoader, "com.jetbrains.rd.ide.model.NotificationPanelCallbackHyperlinkModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1682589184750188407L), classLoader, "com.jetbrains.rd.ide.model.CreationSide"))
            serializers.register(LazyCompanionMarshaller(RdId(-9082237661510426774L), classLoader, "com.jetbrains.rd.ide.model.MarkupTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(1111120232266392346L), classLoader, "com.jetbrains.rd.ide.model.CrumbsTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(7224180332404025269L), classLoader, "com.jetbrains.rd.ide.model.CustomContextMenuExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-4161927675311533186L), classLoader, "com.jetbrains.rd.ide.model.HasTemplateTraversalPolicyTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-7214826249275692060L), classLoader, "com.jetbrains.rd.ide.model.PermanentHeaderComponentTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(8277407574214812998L), classLoader, "com.jetbrains.rd.ide.model.EditorSettingsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6444784247485676124L), classLoader, "com.jetbrains.rd.ide.model.TextAttributesPropertyValueModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8804401129517124215L), classLoader, "com.jetbrains.rd.ide.model.CharSequencePropertyValueModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1648783715080448227L), classLoader, "com.jetbrains.rd.ide.model.ColorPropertyValueModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6173413907667172244L), classLoader, "com.jetbrains.rd.ide.model.BorderPropertyValueModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6958698088699522777L), classLoader, "com.jetbrains.rd.ide.model.NotificationPanelExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-6613623464378459501L), classLoader, "com.jetbrains.rd.ide.model.ConsoleTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-8058663210821063416L), classLoader, "com.jetbrains.rd.ide.model.TextControlConsoleInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(1723199683249891949L), classLoader, "com.jetbrains.rd.ide.model.ConsoleContentTypeHighlighterExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-2990831082894547488L), classLoader, "com.jetbrains.rd.ide.model.RiderTextControlModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8602419832419158608L), classLoader, "com.jetbrains.rd.ide.model.PatchEngineTextControlModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2567936270175449976L), classLoader, "com.jetbrains.rd.ide.model.EditorComponentId"))
            serializers.register(LazyCompanionMarshaller(RdId(-2190785792083030184L), classLoader, "com.jetbrains.rd.ide.model.TextControlId"))
            serializers.register(LazyCompanionMarshaller(RdId(-2837468595632966079L), classLoader, "com.jetbrains.rd.ide.model.TextControlSnapshot"))
            serializers.register(LazyCompanionMarshaller(RdId(-1013028915363207445L), classLoader, "com.jetbrains.rd.ide.model.FrontendTextControl"))
            serializers.register(LazyCompanionMarshaller(RdId(-4385046713859670579L), classLoader, "com.jetbrains.rd.ide.model.BackendDaemonStateEnum"))
            serializers.register(LazyCompanionMarshaller(RdId(-7267168141958776586L), classLoader, "com.jetbrains.rd.ide.model.BackendHighlightingProgressStateEnum"))
            serializers.register(LazyCompanionMarshaller(RdId(8586367985451556173L), classLoader, "com.jetbrains.rd.ide.model.HighlightingSettingsState"))
            serializers.register(LazyCompanionMarshaller(RdId(8586367985445868517L), classLoader, "com.jetbrains.rd.ide.model.HighlightingSettingsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-484837505645236492L), classLoader, "com.jetbrains.rd.ide.model.HeavyProcessTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3834613916348992480L), classLoader, "com.jetbrains.rd.ide.model.RdDaemonModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6121988894203728214L), classLoader, "com.jetbrains.rd.ide.model.DocumentVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(-8661600647508382682L), classLoader, "com.jetbrains.rd.ide.model.FileAnnotationHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7582680511193708636L), classLoader, "com.jetbrains.rd.ide.model.NotCalculatedTooltipModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8088040811526953718L), classLoader, "com.jetbrains.rd.ide.model.StringTooltipModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7392859011664659093L), classLoader, "com.jetbrains.rd.ide.model.HtmlStringTooltipModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5895974353001785835L), classLoader, "com.jetbrains.rd.ide.model.RichTooltipModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8543148527897395928L), classLoader, "com.jetbrains.rd.ide.model.TooltipProviderModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1485699194886241686L), classLoader, "com.jetbrains.rd.ide.model.GutterMarkDnDModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4637178295880732182L), classLoader, "com.jetbrains.rd.ide.model.DefaultHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5893061026771064404L), classLoader, "com.jetbrains.rd.ide.model.OccurrenceHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(879037927458963195L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8222422143066570085L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkNavigateModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2480052105473746271L), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4351029057287094726L), classLoader, "com.jetbrains.rd.ide.model.HighlightInfoModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6002311646317839008L), classLoader, "com.jetbrains.rd.ide.model.HighlightInfoTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4726331869152241559L), classLoader, "com.jetbrains.rd.ide.model.RdGutterExecutionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-6728390038129142632L), classLoader, "com.jetbrains.rd.ide.model.GutterMarkActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-9169816862035486477L), classLoader, "com.jetbrains.rd.ide.model.RdGutterHoverRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-7357524601667371864L), classLoader, "com.jetbrains.rd.ide.model.GutterMarkHoverModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8230831041948536313L), classLoader, "com.jetbrains.rd.ide.model.AlignmentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3813625069107573995L), classLoader, "com.jetbrains.rd.ide.model.GutterMarkRendererModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7547891628720670819L), classLoader, "com.jetbrains.rd.ide.model.GutterMarkHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(150721843573596421L), classLoader, "com.jetbrains.rd.ide.model.IndentGuideHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1540799100618812408L), classLoader, "com.jetbrains.rd.ide.model.InvisibleBraceHintProviderModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1799443125488866153L), classLoader, "com.jetbrains.rd.ide.model.InvisibleBraceHintModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4200048688399396961L), classLoader, "com.jetbrains.rd.ide.model.TodoHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1206092449678081045L), classLoader, "com.jetbrains.rd.ide.model.CustomStyleHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1244113349701142506L), classLoader, "com.jetbrains.rd.ide.model.FoldingHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3655604129246726646L), classLoader, "com.jetbrains.rd.ide.model.LineMarkerPosition"))
            serializers.register(LazyCompanionMarshaller(RdId(-4802242441097548840L), classLoader, "com.jetbrains.rd.ide.model.MouseButtonKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-4221369489964213511L), classLoader, "com.jetbrains.rd.ide.model.MatchedBraceLineMarkerModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1014427273114602356L), classLoader, "com.jetbrains.rd.ide.model.CustomLineMarkerRendererModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2511540696883302185L), classLoader, "com.jetbrains.rd.ide.model.LineMarkerHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4933301032281730326L), classLoader, "com.jetbrains.rd.ide.model.DefaultLineMarkerRendererModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6882790188735605780L), classLoader, "com.jetbrains.rd.ide.model.FillingLineMarkerRendererModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5461785940746805635L), classLoader, "com.jetbrains.rd.ide.model.LineMarkerActionEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(5461785940753984018L), classLoader, "com.jetbrains.rd.ide.model.LineMarkerActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3259956639771868249L), classLoader, "com.jetbrains.rd.ide.model.InjectionMarkHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6351667839601445203L), classLoader, "com.jetbrains.rd.ide.model.HintInlayHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-176074533105032653L), classLoader, "com.jetbrains.rd.ide.model.HintInlayHighlighterInteractionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8265876464896906100L), classLoader, "com.jetbrains.rd.ide.model.MethodSeparatorPlacement"))
            serializers.register(LazyCompanionMarshaller(RdId(6768605562884879321L), classLoader, "com.jetbrains.rd.ide.model.MethodSeparatorHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3900037527331108453L), classLoader, "com.jetbrains.rd.ide.model.VirtualFormattingHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4351005095638992690L), classLoader, "com.jetbrains.rd.ide.model.HighlighterElement"))
            serializers.register(LazyCompanionMarshaller(RdId(276019497559160844L), classLoader, "com.jetbrains.rd.ide.model.HighlighterList"))
            serializers.register(LazyCompanionMarshaller(RdId(7000320122328174663L), classLoader, "com.jetbrains.rd.ide.model.HighlighterIdList"))
            serializers.register(LazyCompanionMarshaller(RdId(-2338667650366965251L), classLoader, "com.jetbrains.rd.ide.model.MarkupDumpInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(552682988463838962L), classLoader, "com.jetbrains.rd.ide.model.RdMarkupKey"))
            serializers.register(LazyCompanionMarshaller(RdId(4398854222885648921L), classLoader, "com.jetbrains.rd.ide.model.RdEmptyMarkupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3827226223825626372L), classLoader, "com.jetbrains.rd.ide.model.RdMarkupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2104066593821280913L), classLoader, "com.jetbrains.rd.ide.model.MarkupDiagnostics"))
            serializers.register(LazyCompanionMarshaller(RdId(9059264897876535945L), classLoader, "com.jetbrains.rd.ide.model.MarkupDocumentExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(5333229770566599897L), classLoader, "com.jetbrains.rd.ide.model.CrumbsDocumentExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(5761235287788363395L), classLoader, "com.jetbrains.rd.ide.model.UndoParametersDocumentExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-9024605395112469360L), classLoader, "com.jetbrains.rd.ide.model.SandboxDocumentExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-2111342018984873609L), classLoader, "com.jetbrains.rd.ide.model.PatchEngineDocumentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4816784109043725862L), classLoader, "com.jetbrains.rd.ide.model.RiderTextBufferDocumentModel"))
            // Each RdId is written as a literal Long; nothing in this method computes or checks
            // the value, so the literal on the line is the whole source of the id registered for
            // that name.
            serializers.register(LazyCompanionMarshaller(RdId(18626680037064L), classLoader, "com.jetbrains.rd.ide.model.TypedKey"))
            serializers.register(LazyCompanionMarshaller(RdId(554907424695990573L), classLoader, "com.jetbrains.rd.ide.model.TypedAction"))
            serializers.register(LazyCompanionMarshaller(RdId(3006337393304017957L), classLoader, "com.jetbrains.rd.ide.model.TypingSessionState"))
            serializers.register(LazyCompanionMarshaller(RdId(-788003455644695L), classLoader, "com.jetbrains.rd.ide.model.RdPatchInitialCaretStateHintExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(6229212047530551263L), classLoader, "com.jetbrains.rd.ide.model.RdPatchDisableCaretShiftOnWhitespaceExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(-306717451654414566L), classLoader, "com.jetbrains.rd.ide.model.RdPatchDocumentVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(-3652650078207139384L), classLoader, "com.jetbrains.rd.ide.model.RdPatchEditorVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(-5907997930572364072L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(5152193053274407174L), classLoader, "com.jetbrains.rd.ide.model.RdEditorVersion"))
            serializers.register(LazyCompanionMarshaller(RdId(7731122380858906383L), classLoader, "com.jetbrains.rd.ide.model.RdTypeKeyRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-447809756482270103L), classLoader, "com.jetbrains.rd.ide.model.RdCallEditorActionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(1455349497637873680L), classLoader, "com.jetbrains.rd.ide.model.RdSaveAllRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-1759724366970555335L), classLoader, "com.jetbrains.rd.ide.model.RdRefreshRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-6441131675805843083L), classLoader, "com.jetbrains.rd.ide.model.RdNavigationBarRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-5392751798700892214L), classLoader, "com.jetbrains.rd.ide.model.RdSaveSettingsRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(552690156903199702L), classLoader, "com.jetbrains.rd.ide.model.RdUndoGroup"))
            serializers.register(LazyCompanionMarshaller(RdId(-4492001203322805278L), classLoader, "com.jetbrains.rd.ide.model.RdTextModificationKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-3760918141600716368L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentChange"))
            serializers.register(LazyCompanionMarshaller(RdId(5495804829715613173L), classLoader, "com.jetbrains.rd.ide.model.RdResetDocumentChange"))
            serializers.register(LazyCompanionMarshaller(RdId(-6061670878149313311L), classLoader, "com.jetbrains.rd.ide.model.RdRequestFocusRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(552688210347247975L), classLoader, "com.jetbrains.rd.ide.model.RdSelection"))
            serializers.register(LazyCompanionMarshaller(RdId(575103495712409L), classLoader, "com.jetbrains.rd.ide.model.RdCaretId"))
            serializers.register(LazyCompanionMarshaller(RdId(598442763486L), classLoader, "com.jetbrains.rd.ide.model.RdCaret"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313835832931366317L), classLoader, "com.jetbrains.rd.ide.model.RdCaretState"))
            serializers.register(LazyCompanionMarshaller(RdId(-5132318172137652253L), classLoader, "com.jetbrains.rd.ide.model.RdCaretStateChange"))
            serializers.register(LazyCompanionMarshaller(RdId(-6877095298304474825L), classLoader, "com.jetbrains.rd.ide.model.RdCaretStateSnapshot"))
            serializers.register(LazyCompanionMarshaller(RdId(-5685891334779453711L), classLoader, "com.jetbrains.rd.ide.model.RdInitialCaretStateSnapshot"))
            serializers.register(LazyCompanionMarshaller(RdId(1425846137826829983L), classLoader, "com.jetbrains.rd.ide.model.RdScrollingRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-455086343479468345L), classLoader, "com.jetbrains.rd.ide.model.RdLookupCreateStep"))
            serializers.register(LazyCompanionMarshaller(RdId(-3017803294936889974L), classLoader, "com.jetbrains.rd.ide.model.RdFakeLookupChooseItemStep"))
            serializers.register(LazyCompanionMarshaller(RdId(2994360570829247740L), classLoader, "com.jetbrains.rd.ide.model.CompletionPopupRequestData"))
            serializers.register(LazyCompanionMarshaller(RdId(1687666853144267575L), classLoader, "com.jetbrains.rd.ide.model.RdCompletionPopupStep"))
            serializers.register(LazyCompanionMarshaller(RdId(7434276603014914032L), classLoader, "com.jetbrains.rd.ide.model.RdActionGroupStep"))
            serializers.register(LazyCompanionMarshaller(RdId(-6905519564506059856L), classLoader, "com.jetbrains.rd.ide.model.RdActionExecutionStrategy"))
            serializers.register(LazyCompanionMarshaller(RdId(1180289527791086525L), classLoader, "com.jetbrains.rd.ide.model.RdExecuteLocalActionStep"))
            serializers.register(LazyCompanionMarshaller(RdId(5527908487365618068L), classLoader, "com.jetbrains.rd.ide.model.RdActionPromotionStep"))
            serializers.register(LazyCompanionMarshaller(RdId(16652200417558108L), classLoader, "com.jetbrains.rd.ide.model.RdModalDialogStep"))
            serializers.register(LazyCompanionMarshaller(RdId(2052381473105927592L), classLoader, "com.jetbrains.rd.ide.model.RdUpdateMouseSelectionStateStep"))
            serializers.register(LazyCompanionMarshaller(RdId(-1253104323684844223L), classLoader, "com.jetbrains.rd.ide.model.RdSwitchGlobalSpeculativeExecution"))
            serializers.register(LazyCompanionMarshaller(RdId(8028173223229189497L), classLoader, "com.jetbrains.rd.ide.model.RdDumbModeNotification"))
            serializers.register(LazyCompanionMarshaller(RdId(-371671411880892126L), classLoader, "com.jetbrains.rd.ide.model.RdToggleDumbMode"))
            serializers.register(LazyCompanionMarshaller(RdId(4613158313761845669L), classLoader, "com.jetbrains.rd.ide.model.RdDndActionType"))
            serializers.register(LazyCompanionMarshaller(RdId(-8181963748831772173L), classLoader, "com.jetbrains.rd.ide.model.RdDndOrderType"))
            serializers.register(LazyCompanionMarshaller(RdId(4613658903719837568L), classLoader, "com.jetbrains.rd.ide.model.RdDndTargetType"))
            serializers.register(LazyCompanionMarshaller(RdId(-7838716901591740294L), classLoader, "com.jetbrains.rd.ide.model.PopupActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7726916805334073581L), classLoader, "com.jetbrains.rd.ide.model.ActionPopupSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313749856903631994L), classLoader, "com.jetbrains.rd.ide.model.RdFileToOpen"))
            serializers.register(LazyCompanionMarshaller(RdId(-7663682774625050540L), classLoader, "com.jetbrains.rd.ide.model.RdPostProcessParameters"))
            // The solution classes registered from here on are separate entries from the
            // RdSolutionDescription_Unknown and RdSolutionOpenStrategy_Unknown entries near the
            // end of the method, and each of them is registered under its own id.
            serializers.register(LazyCompanionMarshaller(RdId(5507015081254442985L), classLoader, "com.jetbrains.rd.ide.model.RdExistingSolution"))
            serializers.register(LazyCompanionMarshaller(RdId(-196377666159583937L), classLoader, "com.jetbrains.rd.ide.model.RdVirtualSolution"))
            serializers.register(LazyCompanionMarshaller(RdId(8873411383723039685L), classLoader, "com.jetbrains.rd.ide.model.RdTemporarySolution"))
            serializers.register(LazyCompanionMarshaller(RdId(8347921413164556329L), classLoader, "com.jetbrains.rd.ide.model.RdCodeWithMeProject"))
            serializers.register(LazyCompanionMarshaller(RdId(2966930158681509907L), classLoader, "com.jetbrains.rd.ide.model.RdCLionSolution"))
            serializers.register(LazyCompanionMarshaller(RdId(-7900779210077420504L), classLoader, "com.jetbrains.rd.ide.model.RdOpenSolution"))
            serializers.register(LazyCompanionMarshaller(RdId(-7228315165187265088L), classLoader, "com.jetbrains.rd.ide.model.RdOpenSolutionAndPostprocess"))
            serializers.register(LazyCompanionMarshaller(RdId(8455679492043761528L), classLoader, "com.jetbrains.rd.ide.model.RdOpenSolutionAndCollectProjectModelChanges"))
            serializers.register(LazyCompanionMarshaller(RdId(-7979372394194235676L), classLoader, "com.jetbrains.rd.ide.model.RdSolutionCloseOptions"))
            serializers.register(LazyCompanionMarshaller(RdId(-8464261359418133671L), classLoader, "com.jetbrains.rd.ide.model.RdConfigurationAndPlatform"))
            serializers.register(LazyCompanionMarshaller(RdId(-2484156225245429231L), classLoader, "com.jetbrains.rd.ide.model.RdSolutionProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(-1867341953080961195L), classLoader, "com.jetbrains.rd.ide.model.RdStartupResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-431043936430794210L), classLoader, "com.jetbrains.rd.ide.model.SolutionLifecycle"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313818734406012352L), classLoader, "com.jetbrains.rd.ide.model.RdCustomData"))
            serializers.register(LazyCompanionMarshaller(RdId(490246370378163237L), classLoader, "com.jetbrains.rd.ide.model.WriteLockInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(8462302663841383988L), classLoader, "com.jetbrains.rd.ide.model.WriteLockHolderToIndex"))
            serializers.register(LazyCompanionMarshaller(RdId(-1262509056241498921L), classLoader, "com.jetbrains.rd.ide.model.ReadonlyModeReasons"))
            // Registers by name the same Solution class whose companion is passed directly as the
            // value marshaller of the solutions map in the no-argument constructor, so Solution
            // appears both in this registry and in the map's own setup.
            serializers.register(LazyCompanionMarshaller(RdId(18590193151660L), classLoader, "com.jetbrains.rd.ide.model.Solution"))
            serializers.register(LazyCompanionMarshaller(RdId(-5907252407159016168L), classLoader, "com.jetbrains.rd.ide.model.FileAnnotationType"))
            serializers.register(LazyCompanionMarshaller(RdId(541491377266118425L), classLoader, "com.jetbrains.rd.ide.model.DndCopyArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-2622054216149220853L), classLoader, "com.jetbrains.rd.ide.model.HoverEventType"))
            // Last of the named model types. The entries that follow use the same register call
            // and the same loader, and differ only in their ids and in names that end with
            // _Unknown.
            serializers.register(LazyCompanionMarshaller(RdId(541149670502323442L), classLoader, "com.jetbrains.rd.ide.model.DaemonModel"))
        // The _Unknown classes go into the same serializers instance as every other entry, after
        // all the named types and each with its own RdId. Apart from the name string, nothing in
        // the call sets them apart from the other entries.
        serializers.register(LazyCompanionMarshaller(RdId(-1600186432688366091L), classLoader, "com.jetbrains.rd.ide.model.RdProjectAware_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-3489346046383918566L), classLoader, "com.jetbrains.rd.ide.model.RdPossiblyProjectAware_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-320290240034401230L), classLoader, "com.jetbrains.rd.ide.model.RdPossiblyProjectAwarePatchItemId_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-4781487535670443258L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentId_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(209208970691920674L), classLoader, "com.jetbrains.rd.ide.model.RdFileDocumentId_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(3669318724358483111L), classLoader, "com.jetbrains.rd.ide.model.RdFileId_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(6048799206547399663L), classLoader, "com.jetbrains.rd.ide.model.RdAbstractEditorVersion_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(2515327076889631890L), classLoader, "com.jetbrains.rd.ide.model.SelectionRangeWithVersionIntermediate_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-3207731494391967244L), classLoader, "com.jetbrains.rd.ide.model.NotificationPanelHyperlinkModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-3787932769473465267L), classLoader, "com.jetbrains.rd.ide.model.TextControlExtension_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-7321520243914779977L), classLoader, "com.jetbrains.rd.ide.model.TextControlModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(7115230156128967709L), classLoader, "com.jetbrains.rd.ide.model.SpecificPropertyValueModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-1214434003941690349L), classLoader, "com.jetbrains.rd.ide.model.AbstractDocumentVersion_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(5142715466324242769L), classLoader, "com.jetbrains.rd.ide.model.LightweightHighlighter_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-2283936478809202330L), classLoader, "com.jetbrains.rd.ide.model.HighlighterModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-896130657498500612L), classLoader, "com.jetbrains.rd.ide.model.MarkupModelExtension_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(7454918785846924932L), classLoader, "com.jetbrains.rd.ide.model.TooltipModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(1924400218780289488L), classLoader, "com.jetbrains.rd.ide.model.LineMarkerRendererModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-1370280762706516520L), classLoader, "com.jetbrains.rd.ide.model.RdMarkupModelBase_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(8306988822121064043L), classLoader, "com.jetbrains.rd.ide.model.AbstractSandboxInfo_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(6194922146264009596L), classLoader, "com.jetbrains.rd.ide.model.DocumentExtension_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(3897225525225969428L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(8030055368474252167L), classLoader, "com.jetbrains.rd.ide.model.RdTextBufferDocumentModel_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(5160085802178605439L), classLoader, "com.jetbrains.rd.ide.model.Operation_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-3710428867665590644L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentChangeBase_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-8536018717179839827L), classLoader, "com.jetbrains.rd.ide.model.RdEditorChange_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(5642666814109583955L), classLoader, "com.jetbrains.rd.ide.model.RdSelectionChangeBase_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(1355243177517927315L), classLoader, "com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-2313282904879980683L), classLoader, "com.jetbrains.rd.ide.model.RdTransparentEditorChange_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(6923054491802778277L), classLoader, "com.jetbrains.rd.ide.model.RdPatchUIChangeItem_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(72249284495246075L), classLoader, "com.jetbrains.rd.ide.model.RdEditorFeatureStep_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-3928557179921951092L), classLoader, "com.jetbrains.rd.ide.model.RdFeatureChange_Unknown"))
        serializers.register(LazyCompanionMarshaller(RdId(-8070588155134601271L), classLoader, "com.jetbrains.rd.ide.model.RdSolutionDescription_Unknown"))
        // Final registration. The method returns nothing and does not touch this model's children;
        // those are added through bindableChildren in the init blocks.
        serializers.register(LazyCompanionMarshaller(RdId(-419858688404145882L), classLoader, "com.jetbrains.rd.ide.model.RdSolutionOpenStrategy_Unknown"))
            
            
        }
        
        
        
        /**
         * Compile-time constant that the instance property serializationHash returns unchanged, so
         * every SolutionModel reports the same value. Because it is const, Kotlin inlines it at
         * each use site, so code that reads it directly has to be recompiled to see a changed
         * value.
         */
        const val serializationHash = 21269853679615544L
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): SolutionModel  {
            // Pure forwarding: the result, including whatever create does with the protocol's
            // serializers before construction, is exactly the result of create with the same
            // lifetime and protocol.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        
        @Deprecated("Use protocol.solutionModel or revise the extension scope instead", ReplaceWith("protocol.solutionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): SolutionModel  {
            // The protocol's serializers are passed to IdeRoot.register before the model is
            // constructed, so whatever that call registers is already in place when the caller
            // gets the returned model and starts using its map of Solution values.
            IdeRoot.register(protocol.serializers)
            
            // Calls the private no-argument constructor. That constructor builds an empty RdMap
            // that uses FrameworkMarshallers.Int for keys and Solution.Companion for values, plus
            // an RdOptionalProperty that uses FrameworkMarshallers.Bool, and then delegates to the
            // primary constructor, so both init blocks run on the new instance.
            return SolutionModel()
        }
        
        
    }
    /**
     * Returning the companion here links each instance to registerSerializersCore. The getter has
     * no backing field, so every read returns the same companion object.
     */
    override val serializersOwner : ISerializersOwner get() = SolutionModel
    
    /**
     * Reads the companion constant on each access instead of keeping a copy, so the instance value
     * and SolutionModel.serializationHash always agree.
     */
    override val serializationHash: Long get() = SolutionModel.serializationHash
    
    //fields
    val solutions: IMutableViewableMap<Int, Solution> get() = _solutions
    
    /**
     * Like solutions, this getter returns the private field itself, typed as an interface. In a
     * model built by create, the optional property is constructed with only a marshaller and no
     * initial value, so readers must handle the unset state rather than treat it as false.
     */
    val hasBackedSolution: IOptProperty<Boolean> get() = _hasBackedSolution
    
    
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, so this flag is set before the next block
        // adds the children. Every construction path, including deepClone, goes through the
        // primary constructor, so each new property gets the flag. The property's values are plain
        // Boolean and carry no nested reactive objects of their own.
        _hasBackedSolution.optimizeNested = true
    }
    
    /**
     * Registers both children with the RdExtBase base so they take part in its binding along with
     * this model. A child left out of this list would still be reachable through its public
     * getter, but the base would not include it in binding.
     */
    init {
        // The string key is stored next to the child in the base's list. Renaming it changes the
        // name recorded for the child but not the Kotlin getter or the label that print writes.
        bindableChildren.add("solutions" to _solutions)
        // Added after solutions, so the base's list holds the map first and the optional property
        // second, which is the same order that print and deepClone use.
        bindableChildren.add("hasBackedSolution" to _hasBackedSolution)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<Int, Solution>(FrameworkMarshallers.Int, Solution.Companion),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes the header on its own line, then an indented block with one labelled line per
        // child, then a closing parenthesis. For a fresh model the output has the shape
        // "SolutionModel (", an indented "solutions = ..." line, an indented "hasBackedSolution =
        // ..." line, and then ")".
        printer.println("SolutionModel (")
        // Inside indent, the lambda's print and println calls use the printer as their receiver,
        // so both child lines come out one indentation level deeper than the header and the
        // closing parenthesis.
        printer.indent {
            // Each child prints itself right after its label and is followed by println, so even a
            // child whose output spans several lines ends on its own line before the next label
            // starts.
            print("solutions = "); _solutions.print(printer); println()
            print("hasBackedSolution = "); _hasBackedSolution.print(printer); println()
        }
        // The closing parenthesis is written with print rather than println, so no newline follows
        // it and a caller that nests this model inside a larger printout decides what comes next.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SolutionModel   {
        // The clone is built through the primary constructor, so both init blocks run again on the
        // new instance: optimizeNested is set on the cloned property, and the cloned children, not
        // this model's fields, are added to the new instance's bindableChildren. Each child goes
        // through deepClonePolymorphic on its own, in the same order used everywhere else, map
        // first and property second.
        return SolutionModel(
            _solutions.deepClonePolymorphic(),
            _hasBackedSolution.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
