/*
 * Serves as an extension with no fields of its own; its work is to register the serializers for
 * the shared IDE types in its companion. registerSerializersCore binds each type id to a
 * LazyCompanionMarshaller that names the class by its fully qualified name and finds it through a
 * class loader, instead of referencing it directly. serializersOwner and serializationHash point
 * the instance at that companion and its constant. print and deepClone have no state to show or
 * copy.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The root of the IDE models: it owns the types the other models share (icons, colours, file and
 * document ids, text control and document extensions, data constants, access requirements), so each
 * model registers this set before its own.
 */
class IdeRoot private constructor() : RdExtBase() {
    companion object : ISerializersOwner {
        /**
         * Each id must be the one the named class's own companion reports; for example, the
         * IconModel_Unknown entry uses -6675061666011908792, the same value IconModel_Unknown's
         * marshaller returns as its id.
         */
        override fun registerSerializersCore(serializers: ISerializers) {
            // Every named class is looked up through the loader of this companion's class, so each
            // must be visible from that loader.
            val classLoader = javaClass.classLoader
            // Fallback _Unknown types are registered beside the concrete subtypes, so bytes with
            // an unresolved subtype id still have a type to land in.
            serializers.register(LazyCompanionMarshaller(RdId(7771151850095196153L), classLoader, "com.jetbrains.rd.ide.model.AbstractColor_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(8202058444792279669L), classLoader, "com.jetbrains.rd.ide.model.AccessRequirementsModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(5410031544541662400L), classLoader, "com.jetbrains.rd.ide.model.BadgeIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2535857064003391033L), classLoader, "com.jetbrains.rd.ide.model.BookmarkIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5292678505017238691L), classLoader, "com.jetbrains.rd.ide.model.CheckboxColorIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-702882555496617616L), classLoader, "com.jetbrains.rd.ide.model.ColorizedIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6042521248467946407L), classLoader, "com.jetbrains.rd.ide.model.CompositionIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6613623464378459501L), classLoader, "com.jetbrains.rd.ide.model.ConsoleTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(5333229770566599897L), classLoader, "com.jetbrains.rd.ide.model.CrumbsDocumentExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(1111120232266392346L), classLoader, "com.jetbrains.rd.ide.model.CrumbsTextControlExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(6194922146264009596L), classLoader, "com.jetbrains.rd.ide.model.DocumentExtension_Unknown"))
            // The registration for IconModel_Unknown, whose marshaller only writes; instances of
            // it are not read through this entry.
            serializers.register(LazyCompanionMarshaller(RdId(-6675061666011908792L), classLoader, "com.jetbrains.rd.ide.model.IconModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6799079368808008101L), classLoader, "com.jetbrains.rd.ide.model.ListedAccessRequirementsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4688712462394790474L), classLoader, "com.jetbrains.rd.ide.model.OffsetIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7448427252171221550L), classLoader, "com.jetbrains.rd.ide.model.ProjectFileIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4808323199028192258L), classLoader, "com.jetbrains.rd.ide.model.RdActionIsDelegatedConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-5666692546340510592L), classLoader, "com.jetbrains.rd.ide.model.RdActionIsEnabledConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-8062551491576738914L), classLoader, "com.jetbrains.rd.ide.model.RdDataConstant_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-4781487535670443258L), classLoader, "com.jetbrains.rd.ide.model.RdDocumentId_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-3832757426676573676L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdInMem"))
            serializers.register(LazyCompanionMarshaller(RdId(552677232789703236L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdNew"))
            serializers.register(LazyCompanionMarshaller(RdId(552677232789704395L), classLoader, "com.jetbrains.rd.ide.model.RdFileIdOld"))
            serializers.register(LazyCompanionMarshaller(RdId(5022767339192687462L), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeSelectedItemConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(18555247894473L), classLoader, "com.jetbrains.rd.ide.model.RgbColor"))
            serializers.register(LazyCompanionMarshaller(RdId(575213503054780L), classLoader, "com.jetbrains.rd.ide.model.RgbaColor"))
            serializers.register(LazyCompanionMarshaller(RdId(2429426616000571386L), classLoader, "com.jetbrains.rd.ide.model.RotatedIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1303465934798758615L), classLoader, "com.jetbrains.rd.ide.model.RowIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2626232259649852842L), classLoader, "com.jetbrains.rd.ide.model.SelectedItemsConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-4263490996490495539L), classLoader, "com.jetbrains.rd.ide.model.TextBadgeIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3787932769473465267L), classLoader, "com.jetbrains.rd.ide.model.TextControlExtension_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1258831572104021624L), classLoader, "com.jetbrains.rd.ide.model.ThemeColorId"))
        }

        /**
         * A compile-time constant, so it can be read without an instance; the serializationHash
         * property below returns it.
         */
        const val serializationHash = -6216340235372380325L
    }
    /**
     * Returns the companion object, which holds the registrations above.
     */
    override val serializersOwner: ISerializersOwner get() = IdeRoot
    override val serializationHash: Long get() = IdeRoot.serializationHash

    override fun print(printer: PrettyPrinter) {
        printer.println("IdeRoot (")
        printer.print(")")
    }

    /**
     * There is no state to copy, so a new empty instance is the whole clone.
     */
    override fun deepClone(): IdeRoot = IdeRoot()
}
