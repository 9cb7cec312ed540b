/*
 * Defines a protocol extension that holds one nullable auth data property and five remote calls,
 * covering service configuration, login, license listing, trial license issue and agreement
 * acceptance. The companion registers a marshaller for every request and result type. create first
 * registers IdeRoot's serializers on the protocol and then builds a model with fresh children. The
 * first init block marks every child async, and the second lists them as bindable children, so
 * binding the extension connects all six. Printing and deep cloning walk the same six children in
 * constructor order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Every constructor argument is a protocol child. The primary constructor stays private, so only
 * create (through the no-argument constructor) and deepClone build instances, and both supply all
 * six children in this order.
 */
class JbaInfoModel private constructor(
    private val _jbaAuthData: RdProperty<JbaAuthDataModel?>,
    private val _getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel>,
    private val _performLogin: RdCall<LoginModeModel, LoginResultModel>,
    private val _getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel>,
    private val _issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel>,
    private val _recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one lazy marshaller per model type. Each is keyed by a fixed RdId and names
         * its class by its fully qualified name, so no class is referenced directly here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Every named class below is looked up through the companion's own class loader.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-1517959923254527576), classLoader, "com.jetbrains.rd.ide.model.JbaUserModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4794075054507601055), classLoader, "com.jetbrains.rd.ide.model.JbaAuthDataModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7495169121507033358), classLoader, "com.jetbrains.rd.ide.model.JbaServiceConfigurationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2436462835656000720), classLoader, "com.jetbrains.rd.ide.model.LoginModeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4830206924808290023), classLoader, "com.jetbrains.rd.ide.model.LicenseKindModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2163131912789794904), classLoader, "com.jetbrains.rd.ide.model.LicenseeTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8811284643812331618), classLoader, "com.jetbrains.rd.ide.model.JbaLicenseModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4044380420898439977), classLoader, "com.jetbrains.rd.ide.model.AgreementDocumentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5198608520168359525), classLoader, "com.jetbrains.rd.ide.model.GetLicensesParams"))
            serializers.register(LazyCompanionMarshaller(RdId(-6504330492263269161), classLoader, "com.jetbrains.rd.ide.model.IssueTrialLicenseParams"))
            serializers.register(LazyCompanionMarshaller(RdId(8367745538674717443), classLoader, "com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams"))
            serializers.register(LazyCompanionMarshaller(RdId(3588825672868075299), classLoader, "com.jetbrains.rd.ide.model.LoginResult_SuccessfulModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-610625330046659232), classLoader, "com.jetbrains.rd.ide.model.LoginResult_FailedModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6673781848272065056), classLoader, "com.jetbrains.rd.ide.model.LicenseListResult_LicenseListModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7160077052885124183), classLoader, "com.jetbrains.rd.ide.model.LicenseListResult_LoginRequiredModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5063793686566861378), classLoader, "com.jetbrains.rd.ide.model.LicenseListResult_RequestDeclinedModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6097317602529668781), classLoader, "com.jetbrains.rd.ide.model.LicenseListResult_RequestFailedModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5634717838509583123), classLoader, "com.jetbrains.rd.ide.model.AgreementAcceptanceResult_AckAcceptedModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4665382147639198699), classLoader, "com.jetbrains.rd.ide.model.AgreementAcceptanceResult_LoginRequiredModel"))
            serializers.register(LazyCompanionMarshaller(RdId(523967270655559953), classLoader, "com.jetbrains.rd.ide.model.AgreementAcceptanceResult_RequestFailedModel"))
            // The four _Unknown entries sit beside the concrete subtypes. They give
            // LoginResultModel, LicenseListResultModel, AgreementAcceptanceResultModel and
            // GetLicensesParams each one more registered class.
            serializers.register(LazyCompanionMarshaller(RdId(4830273309456805121), classLoader, "com.jetbrains.rd.ide.model.LoginResultModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(983496516235089387), classLoader, "com.jetbrains.rd.ide.model.LicenseListResultModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-3413843161585126359), classLoader, "com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-3375874634263045754), classLoader, "com.jetbrains.rd.ide.model.GetLicensesParams_Unknown"))
        }
        
        
        
        
        
        /**
         * Built once and passed to the property in the no-argument constructor. It lets
         * jbaAuthData hold and send null, which is also its starting value.
         */
        private val __JbaAuthDataModelNullableSerializer = JbaAuthDataModel.nullable()
        
        /**
         * Returned by the instance-level serializationHash override, so every instance reports
         * this same constant.
         */
        const val serializationHash = -416313018347710547L
        
        /**
         * Only forwards to create; the JvmName gives Java callers the name internalCreateModel.
         */
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        fun createModel(lifetime: Lifetime, protocol: IProtocol): JbaInfoModel  {
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.jbaInfoModel or revise the extension scope instead", ReplaceWith("protocol.jbaInfoModel"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): JbaInfoModel  {
            // IdeRoot's serializers go into this protocol's registry before the new model is
            // built.
            IdeRoot.register(protocol.serializers)
            
            // The no-argument constructor starts jbaAuthData at null. Three calls wrap their
            // results in AbstractPolymorphic, and the GetLicensesParams request is wrapped the
            // same way. The other requests use their companions or LoginModeModel.marshaller, and
            // the Unit request uses FrameworkMarshallers.Void.
            return JbaInfoModel()
        }
        
        
    }
    /**
     * Returning the companion points the framework at registerSerializersCore above for this
     * extension's types.
     */
    override val serializersOwner: ISerializersOwner get() = JbaInfoModel
    override val serializationHash: Long get() = JbaInfoModel.serializationHash
    
    
    //fields
    val jbaAuthData: IProperty<JbaAuthDataModel?> get() = _jbaAuthData
    /**
     * The calls are exposed with their full RdCall types, while jbaAuthData just above is typed
     * only as IProperty, which hides its RdProperty settings from callers.
     */
    val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> get() = _getServiceConfiguration
    val performLogin: RdCall<LoginModeModel, LoginResultModel> get() = _performLogin
    val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> get() = _getAvailableLicenses
    val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> get() = _issueTrialLicense
    val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> get() = _recordAgreementAcceptance
    //initializer
    init {
        // optimizeNested is set on the property alone. async is then set on the property and on
        // all five calls, which in rd relaxes the check that they are used on the protocol's
        // scheduler thread.
        _jbaAuthData.optimizeNested = true
        _jbaAuthData.async = true
        _getServiceConfiguration.async = true
        _performLogin.async = true
        _getAvailableLicenses.async = true
        _issueTrialLicense.async = true
        _recordAgreementAcceptance.async = true
    }
    
    init {
        // Each child is added under a key equal to its property name, and RdExtBase binds the
        // children in this list. A new child must therefore be added here as well as to both
        // constructors, print and deepClone.
        bindableChildren.add("jbaAuthData" to _jbaAuthData)
        bindableChildren.add("getServiceConfiguration" to _getServiceConfiguration)
        bindableChildren.add("performLogin" to _performLogin)
        bindableChildren.add("getAvailableLicenses" to _getAvailableLicenses)
        bindableChildren.add("issueTrialLicense" to _issueTrialLicense)
        bindableChildren.add("recordAgreementAcceptance" to _recordAgreementAcceptance)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdProperty<JbaAuthDataModel?>(null, __JbaAuthDataModelNullableSerializer),
        RdCall<Unit, JbaServiceConfigurationModel>(FrameworkMarshallers.Void, JbaServiceConfigurationModel),
        RdCall<LoginModeModel, LoginResultModel>(LoginModeModel.marshaller, AbstractPolymorphic(LoginResultModel)),
        RdCall<GetLicensesParams, LicenseListResultModel>(AbstractPolymorphic(GetLicensesParams), AbstractPolymorphic(LicenseListResultModel)),
        RdCall<IssueTrialLicenseParams, LicenseListResultModel>(IssueTrialLicenseParams, AbstractPolymorphic(LicenseListResultModel)),
        RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>(RecordAgreementAcceptanceParams, AbstractPolymorphic(AgreementAcceptanceResultModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is the line JbaInfoModel (, then one indented name = value line per child in
        // constructor order, then a closing parenthesis.
        printer.println("JbaInfoModel (")
        printer.indent {
            print("jbaAuthData = "); _jbaAuthData.print(printer); println()
            print("getServiceConfiguration = "); _getServiceConfiguration.print(printer); println()
            print("performLogin = "); _performLogin.print(printer); println()
            print("getAvailableLicenses = "); _getAvailableLicenses.print(printer); println()
            print("issueTrialLicense = "); _issueTrialLicense.print(printer); println()
            print("recordAgreementAcceptance = "); _recordAgreementAcceptance.print(printer); println()
        }
        // The closing parenthesis ends without a newline, leaving the caller to decide what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): JbaInfoModel   {
        // Passes a deep clone of each child straight to the private primary constructor instead of
        // using the no-argument one, which would start from fresh children. The argument order
        // must match the constructor's parameter order.
        return JbaInfoModel(
            _jbaAuthData.deepClonePolymorphic(),
            _getServiceConfiguration.deepClonePolymorphic(),
            _performLogin.deepClonePolymorphic(),
            _getAvailableLicenses.deepClonePolymorphic(),
            _issueTrialLicense.deepClonePolymorphic(),
            _recordAgreementAcceptance.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
