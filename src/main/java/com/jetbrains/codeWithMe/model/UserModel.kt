/*
 * Keeps shared user state as an rd extension: maps from user id to user model and to user
 * properties, a nullable followed id, a list of follower ids, and four signals for jumping to a
 * user and for requesting, stopping or retargeting following. The companion registers marshallers
 * for the id, user, properties, telephony and following message types. The private constructor
 * takes all eight children, and the init blocks add each one to bindableChildren by name. The
 * internal no-argument constructor creates them empty, while print and deepClone go through the
 * same eight children in constructor order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * jumpTo and stopFollowingRequest have the same type, RdSignal<RdUserId>. Putting their arguments
 * in the wrong order would still compile but would swap the two signals, so every call must follow
 * this parameter order.
 */
class UserModel private constructor(
    private val _users: RdMap<RdUserId, RdUserModel>,
    private val _userProperties: RdMap<RdUserId, RdUserProperties>,
    private val _follow: RdProperty<RdUserId?>,
    private val _followers: RdList<RdUserId>,
    private val _jumpTo: RdSignal<RdUserId>,
    private val _followingRequest: RdSignal<RdUserFollowingRequest>,
    private val _stopFollowingRequest: RdSignal<RdUserId>,
    private val _followingRetarget: RdSignal<RdUserFollowingRetarget>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each registration pairs an id with a full class name and this class loader. A type sent
         * inside these children needs an entry here or elsewhere before it can be read.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(18552257240139L), classLoader, "com.jetbrains.codeWithMe.model.RdUserId"))
            serializers.register(LazyCompanionMarshaller(RdId(552690295445102073L), classLoader, "com.jetbrains.codeWithMe.model.RdUserModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8707252860927552611L), classLoader, "com.jetbrains.codeWithMe.model.RdUserProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(1703546648525049944L), classLoader, "com.jetbrains.codeWithMe.model.TelephonyProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(-4387555844194550290L), classLoader, "com.jetbrains.codeWithMe.model.RdUserFollowingRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-6887022653996405243L), classLoader, "com.jetbrains.codeWithMe.model.RdUserFollowingRetarget"))
        }
        
        
        /**
         * Lets the follow property hold and send null. That property starts at null in the
         * no-argument constructor.
         */
        private val __RdUserIdNullableSerializer = RdUserId.nullable()
        
        /**
         * Reported through the serializationHash override; editing this constant changes the value
         * the extension exposes.
         */
        const val serializationHash = 7075769736174151319L
        
    }
    override val serializersOwner: ISerializersOwner get() = UserModel
    override val serializationHash: Long get() = UserModel.serializationHash
    
    //fields
    val users: IMutableViewableMap<RdUserId, RdUserModel> get() = _users
    val userProperties: IMutableViewableMap<RdUserId, RdUserProperties> get() = _userProperties
    val follow: IProperty<RdUserId?> get() = _follow
    val followers: IMutableViewableList<RdUserId> get() = _followers
    val jumpTo: ISignal<RdUserId> get() = _jumpTo
    val followingRequest: ISignal<RdUserFollowingRequest> get() = _followingRequest
    val stopFollowingRequest: ISignal<RdUserId> get() = _stopFollowingRequest
    val followingRetarget: ISignal<RdUserFollowingRetarget> get() = _followingRetarget
    //initializer
    init {
        // Only users, follow and followers get optimizeNested. userProperties and the four signals
        // keep their defaults.
        _users.optimizeNested = true
        _follow.optimizeNested = true
        _followers.optimizeNested = true
    }
    
    init {
        // These names are the keys the children are bound under; each of the eight children is
        // listed once.
        bindableChildren.add("users" to _users)
        bindableChildren.add("userProperties" to _userProperties)
        bindableChildren.add("follow" to _follow)
        bindableChildren.add("followers" to _followers)
        bindableChildren.add("jumpTo" to _jumpTo)
        bindableChildren.add("followingRequest" to _followingRequest)
        bindableChildren.add("stopFollowingRequest" to _stopFollowingRequest)
        bindableChildren.add("followingRetarget" to _followingRetarget)
    }
    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<RdUserId, RdUserModel>(RdUserId, RdUserModel),
        RdMap<RdUserId, RdUserProperties>(RdUserId, RdUserProperties),
        RdProperty<RdUserId?>(null, __RdUserIdNullableSerializer),
        RdList<RdUserId>(RdUserId),
        RdSignal<RdUserId>(RdUserId),
        RdSignal<RdUserFollowingRequest>(RdUserFollowingRequest),
        RdSignal<RdUserId>(RdUserId),
        RdSignal<RdUserFollowingRetarget>(RdUserFollowingRetarget)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes one indented "name = value" line per child in constructor order, with each value
        // printed by the child itself, then closes with ")".
        printer.println("UserModel (")
        printer.indent {
            print("users = "); _users.print(printer); println()
            print("userProperties = "); _userProperties.print(printer); println()
            print("follow = "); _follow.print(printer); println()
            print("followers = "); _followers.print(printer); println()
            print("jumpTo = "); _jumpTo.print(printer); println()
            print("followingRequest = "); _followingRequest.print(printer); println()
            print("stopFollowingRequest = "); _stopFollowingRequest.print(printer); println()
            print("followingRetarget = "); _followingRetarget.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UserModel   {
        // Arguments go in primary-constructor order. Because both signals of user ids share a
        // type, swapping them here would compile and silently exchange jumpTo with
        // stopFollowingRequest on the copy.
        return UserModel(
            _users.deepClonePolymorphic(),
            _userProperties.deepClonePolymorphic(),
            _follow.deepClonePolymorphic(),
            _followers.deepClonePolymorphic(),
            _jumpTo.deepClonePolymorphic(),
            _followingRequest.deepClonePolymorphic(),
            _stopFollowingRequest.deepClonePolymorphic(),
            _followingRetarget.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
