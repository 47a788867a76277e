/*
 * Wraps kotlin-reflect's internal API in small helpers: a JVM signature string for a class
 * descriptor, a scope's descriptors under a kind filter, class ids and names looked up by index in
 * a NameResolver, and a built-ins package fragment read from a stream. The last is the only one
 * with logic of its own: it reads a version header, checks it against the runtime's built-ins
 * version and only then parses the rest of the stream.
 */
package app.pinion.ui.components

import app.pinion.network.ApiSettings
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactoryImpl
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

// kotlin-reflect internals that R8 merged into the component files named above each; moved here
// out of those files. Nothing calls them.

// From BooleanButtom.kt
fun signature(classDescriptor: ClassDescriptor, arity: String): String {
    val functionType = classDescriptor.fqNameSafe.toUnsafe()
    val jvmName = JavaToKotlinClassMap.mapKotlinToJava(functionType)
    // When mapKotlinToJava finds no Java class for the name, the internal name is computed from
    // the descriptor itself.
    val classInternalName = jvmName?.let { JvmClassName.byClassId(it).internalName }
        ?: ApiSettings.computeInternalName(classDescriptor, JvmTypeFactoryImpl.`INSTANCE$2`)

    // The internal name uses slashes, so a class mapped to java/lang/String gives
    // "java/lang/String." followed by arity.
    return "$classInternalName.$arity"
}

// From MissionDetailButtonContainer.kt
fun getContributedDescriptors(
    scope: ResolutionScope,
    kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL
): Collection<DeclarationDescriptor> =
    scope.getContributedDescriptors(kindFilter, MemberScope.ALL_NAME_FILTER)

// From OnboardingComponents.kt
fun NameResolver.getClassId(index: Int): ClassId =
    ClassId.fromString(getQualifiedClassName(index), isLocalClassName(index))

fun NameResolver.getName(index: Int): Name =
    Name.guessByFirstCharacter(getString(index))

// From RankingComponents.kt
fun create(
    fqName: FqName,
    storageManager: LockBasedStorageManager,
    module: ModuleDescriptor,
    inputStream: InputStream
): BuiltInsPackageFragmentImpl {
    // lateinit because the version is assigned inside the use lambda but is also needed after it,
    // in the error message and the fragment.
    lateinit var version: BuiltInsBinaryVersion
    val ourVersion = BuiltInsBinaryVersion.INSTANCE
    // use closes the stream whether parsing succeeds or throws; the version header must be read
    // first so that parsing starts at the bytes after it.
    val proto = inputStream.use { stream ->
        version = readFrom(stream)
        // A 0.x version must match exactly; otherwise the major must match and the minor may not be newer
        val compatible = if (version.major == 0) {
            ourVersion.major == 0 && version.minor == ourVersion.minor
        } else {
            // With our version at 1.4, a file at 1.3 passes, 1.5 fails and 2.0 fails; at 0.x, a
            // file at 0.7 passes only if we are also at 0.7.
            version.major == ourVersion.major && version.minor <= ourVersion.minor
        }
        if (compatible) {
            val extensionRegistry = ExtensionRegistryLite.newInstance()
            BuiltInsProtoBuf.registerAllExtensions(extensionRegistry)
            ProtoBuf.PackageFragment.PARSER.parseFrom(stream, extensionRegistry)
        } else {
            null
        }
    }
    // An incompatible version leaves proto null, so the stream is never parsed and the caller gets
    // both versions in the message.
    if (proto == null) {
        throw UnsupportedOperationException(
            "Kotlin built-in definition format version is not supported: expected $ourVersion, actual $version. Please update Kotlin"
        )
    }
    return BuiltInsPackageFragmentImpl(fqName, storageManager, module, proto, version)
}
