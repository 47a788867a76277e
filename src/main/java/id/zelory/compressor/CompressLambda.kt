/*
 * Packs many unrelated one-argument functions into a single Lambda subclass. Each instance's
 * classId picks the branch that invoke runs, and the companion holds one reusable instance per id.
 * The bodies cover Compression defaults, map marker state, a Snapper layout callback, Kotlin
 * reflection helpers, coroutine context lookups, zip entry paths and polynomial float curves. The
 * file-level Suppress lets the code reach members that kotlin-reflect and okio do not expose. The
 * typed invoke overloads hold the shared logic, so several ids go through one helper and differ
 * only by classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package id.zelory.compressor

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState
import dev.chrisbanes.snapper.SnapperLayoutInfo
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.reflect.full.createType
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.getOrCreateKotlinClass
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.desc
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry

// One shared function class; classId selects which body runs.
class CompressLambda(val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each branch first casts p1 to the type it expects, so an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            (p1 as Compression).default()
            Unit
        }
        1 -> MarkerState(p1 as LatLng)
        // The layout info is only type-checked. The result is always Float.MAX_VALUE.
        2 -> {
            p1 as SnapperLayoutInfo
            Float.MAX_VALUE
        }
        // Ids 3 and 5 share the Class overload, which yields a non-nullable type for 3 and a
        // nullable one for 5.
        3 -> invoke(p1 as Class<Any>)
        4 -> {
            p1 as Class<*>
            // Returns a new, empty concurrent map on each call, whatever class is passed.
            ConcurrentHashMap<Any, Any>()
        }
        5 -> invoke(p1 as Class<Any>)
        6 -> KClassImpl(p1 as Class<Any>)
        7 -> KPackageImpl(p1 as Class<*>)
        8 -> (p1 as Method).returnType.desc
        9 -> invokeDesc(p1 as Class<*>)
        10 -> {
            val descriptor = p1 as FunctionDescriptor
            // Produces "rendered descriptor | JVM signature". Branch 11 builds the same form for
            // properties.
            DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " +
                RuntimeTypeMapper.mapSignature(descriptor).asString()
        }
        11 -> {
            val descriptor = p1 as PropertyDescriptor
            DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " +
                RuntimeTypeMapper.mapPropertySignature(descriptor).asString()
        }
        // Ids 12 and 13 both render the parameter's type through the same helper.
        12 -> invoke(p1 as ValueParameterDescriptor)
        13 -> invoke(p1 as ValueParameterDescriptor)
        14 -> invokeDesc(p1 as Class<*>)
        15 -> {
            // The key must be a String. A null value fails at the !! below.
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value
            // Arrays go through Arrays.toString so their contents show. An IntArray of 1 and 2
            // under key "size" gives "size=[1, 2]".
            val s = when (value) {
                is BooleanArray -> Arrays.toString(value)
                is CharArray -> Arrays.toString(value)
                is ByteArray -> Arrays.toString(value)
                is ShortArray -> Arrays.toString(value)
                is IntArray -> Arrays.toString(value)
                is FloatArray -> Arrays.toString(value)
                is LongArray -> Arrays.toString(value)
                is DoubleArray -> Arrays.toString(value)
                is Array<*> -> Arrays.toString(value)
                else -> value!!.toString()
            }
            "$key=$s"
        }
        16 -> (p1 as Sequence<*>).iterator()
        17 -> p1
        18 -> p1 == null
        19 -> p1 as String
        // Returns the element when it is a CoroutineDispatcher and null otherwise. Branch 21 does
        // the same for ExecutorCoroutineDispatcher.
        20 -> {
            p1 as CoroutineContext.Element
            p1 as? CoroutineDispatcher
        }
        21 -> {
            p1 as CoroutineContext.Element
            p1 as? ExecutorCoroutineDispatcher
        }
        22 -> p1
        // Any throwable, or null, maps to null.
        23 -> {
            p1 as Throwable?
            null
        }
        24 -> ResourceFileSystem.keepPath((p1 as ZipEntry).canonicalPath)
        // Ids 25 and 26, and any unlisted id, convert the number to Float and use the Float
        // overload.
        25 -> invoke((p1 as Number).toFloat())
        else -> invoke((p1 as Number).toFloat())
    }

    fun invoke(c: Class<Any>): KTypeImpl = when (classId) {
        3 -> getOrCreateKotlinClass(c).createType(nullable = false) as KTypeImpl
        else -> getOrCreateKotlinClass(c).createType(nullable = true) as KTypeImpl
    }

    fun invoke(descriptor: ValueParameterDescriptor): CharSequence =
        ReflectionObjectRenderer.renderType(descriptor.type)

    fun invokeDesc(c: Class<*>): String = c.desc

    /**
     * Id 25 gives f to the fifth power; every other id gives 1 minus (1 − f) to the fourth. For f
     * = 0.5 that is 0.03125 and 0.9375. Both curves map 0 to 0 and 1 to 1.
     */
    fun invoke(f: Float): Float = when (classId) {
        25 -> f * f * f * f * f
        else -> {
            val inverse = 1 - f
            1 - inverse * inverse * inverse * inverse
        }
    }

    /**
     * Ready-made instances let callers share one object per id instead of allocating a new one.
     */
    companion object {
        @JvmField val instance1 = CompressLambda(1)
        @JvmField val instance2 = CompressLambda(2)
        @JvmField val instance3 = CompressLambda(3)
        @JvmField val instance4 = CompressLambda(4)
        @JvmField val instance5 = CompressLambda(5)
        @JvmField val instance6 = CompressLambda(6)
        @JvmField val instance7 = CompressLambda(7)
        @JvmField val instance8 = CompressLambda(8)
        @JvmField val instance9 = CompressLambda(9)
        @JvmField val instance10 = CompressLambda(10)
        @JvmField val instance11 = CompressLambda(11)
        @JvmField val instance12 = CompressLambda(12)
        @JvmField val instance13 = CompressLambda(13)
        @JvmField val instance14 = CompressLambda(14)
        @JvmField val instance15 = CompressLambda(15)
        @JvmField val instance16 = CompressLambda(16)
        @JvmField val instance17 = CompressLambda(17)
        @JvmField val instance18 = CompressLambda(18)
        @JvmField val instance19 = CompressLambda(19)
        @JvmField val instance20 = CompressLambda(20)
        @JvmField val instance21 = CompressLambda(21)
        @JvmField val instance22 = CompressLambda(22)
        @JvmField val instance24 = CompressLambda(24)
        @JvmField val instance25 = CompressLambda(25)
        @JvmField val instance26 = CompressLambda(26)
    }
}
