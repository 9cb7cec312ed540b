// Stand-in for the protocol library: the base of models and reactive entities that bind into a protocol.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IIdentities
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class RdBindableBase : IRdBindable {
    override var rdid: RdId = RdId.Null
        internal set

    var parent: IRdDynamic? = null
        private set
    protected var bindLifetime: Lifetime? = null
        private set
    private var name: String = "<<not bound>>"

    override val location: String get() = (parent?.location?.let { "$it." } ?: "") + name

    /** Named children identified and bound together with this entity. */
    val bindableChildren = mutableListOf<Pair<String, Any?>>()
    private val extensions = LinkedHashMap<String, Any>()

    override val protocol: IProtocol? get() = parent?.protocol
    override val serializationContext: SerializationCtx
        get() = parent?.serializationContext ?: throw IllegalStateException("Not bound: $location")

    val isBound: Boolean get() = parent != null
    val containingExt: RdExtBase? get() = generateSequence(parent) { (it as? RdBindableBase)?.parent }.filterIsInstance<RdExtBase>().firstOrNull()

    override fun identify(identities: IIdentities, id: RdId) {
        require(!id.isNull) { "Can't identify with the null id" }
        rdid = id
        for ((name, child) in bindableChildren) child.identifyPolymorphic(identities, id.mix(".$name"))
        synchronized(extensions) { extensions.toMap() }.forEach { (name, ext) -> ext.identifyPolymorphic(identities, id.mix(".$name")) }
    }

    override fun bind(lf: Lifetime, parent: IRdDynamic, name: String) {
        if (this.parent != null) throw IllegalStateException("Already bound: $location, can't bind again to ${parent.location}.$name")
        val def = LifetimeDefinition(lf)
        def.onTermination { this.parent = null; this.bindLifetime = null }
        this.parent = parent
        this.name = name
        this.bindLifetime = def
        init(def)
        for ((childName, child) in bindableChildren) child.bindPolymorphic(def, this, childName)
        synchronized(extensions) { extensions.toMap() }.forEach { (extName, ext) -> ext.bindPolymorphic(def, this, extName) }
    }

    /** Called on bind, before the children are bound. */
    protected open fun init(lifetime: Lifetime) {}

    /** The extension named [name], made by [create] on first request and bound with this entity. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T {
        // An existing extension is returned by an unchecked cast, so the overload taking a KClass
        // never checks the stored extension's class; in the rd library, asking for a name whose
        // extension is of another class throws.
        synchronized(extensions) { extensions[name] }?.let { return it as T }
        val ext = create()
        synchronized(extensions) { extensions.putIfAbsent(name, ext) }?.let { return it as T }
        val lt = bindLifetime
        val proto = protocol
        if (lt != null && proto != null) {
            ext.identifyPolymorphic(proto.identity, rdid.mix(".$name"))
            ext.bindPolymorphic(lt, this, name)
        }
        return ext
    }

    /** The extension named [name], of type [clazz], made by [create] on first request. */
    fun <T : Any> getOrCreateExtension(name: String, clazz: kotlin.reflect.KClass<T>, create: () -> T): T = getOrCreateExtension(name, create)

    override fun print(printer: PrettyPrinter) {
        printer.print("${javaClass.simpleName} (`$location`)")
    }

    override fun deepClone(): IRdBindable = throw UnsupportedOperationException("deepClone is not supported by ${javaClass.name}")

    override fun toString() = "${javaClass.simpleName}: `$location` ($rdid)"
}
