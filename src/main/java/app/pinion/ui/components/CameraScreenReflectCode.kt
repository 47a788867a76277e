/*
 * kotlin-reflect metadata helpers (ProtoBuf return, receiver, outer and parameter types) that R8 merged
 * into the camera screen's file (CustomCameraActivity.2.kt), moved out of it when CameraScreen moved into
 * CustomCameraActivity.kt; nothing calls them, and they use kotlin-reflect's internal API.
 */
package app.pinion.ui.components

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import okhttp3.`Dispatcher$promoteAndExecute$Effects`

/**
 * Bit 0x8 means the return type is stored inline. Otherwise bit 0x10 must hold an id resolved
 * through typeTable; with neither bit set this throws.
 */
fun ProtoBuf.Function.returnType(typeTable: `Dispatcher$promoteAndExecute$Effects`): ProtoBuf.Type {
    if ((bitField0_ and 8) == 8) {
        return returnType_
    }
    if ((bitField0_ and 0x10) != 16) {
        throw IllegalStateException("No returnType in ProtoBuf.Function")
    }
    return typeTable.get(returnTypeId_)
}

/**
 * Same bit layout as the Function overload: 0x8 inline, 0x10 id looked up in typeTable, neither
 * throws.
 */
fun ProtoBuf.Property.returnType(typeTable: `Dispatcher$promoteAndExecute$Effects`): ProtoBuf.Type {
    if ((bitField0_ and 8) == 8) {
        return returnType_
    }
    if ((bitField0_ and 0x10) != 16) {
        throw IllegalStateException("No returnType in ProtoBuf.Property")
    }
    return typeTable.get(returnTypeId_)
}

/**
 * Bit 0x100 marks an inline outer type and 0x200 an id into typeTable; with neither, the type has
 * no outer type and null is returned.
 */
fun ProtoBuf.Type.outerType(typeTable: `Dispatcher$promoteAndExecute$Effects`): ProtoBuf.Type? {
    if ((bitField0_ and 0x100) == 256) {
        return outerType_
    }
    if ((bitField0_ and 0x200) == 512) {
        return typeTable.get(outerTypeId_)
    }
    return null
}

/**
 * Bit 0x20 marks an inline receiver and 0x40 an id; a function with neither has no receiver, so
 * null rather than an exception.
 */
fun ProtoBuf.Function.receiverType(typeTable: `Dispatcher$promoteAndExecute$Effects`): ProtoBuf.Type? {
    if ((bitField0_ and 0x20) == 32) {
        return receiverType_
    }
    if ((bitField0_ and 0x40) == 64) {
        return typeTable.get(receiverTypeId_)
    }
    return null
}

/**
 * Bit 0x4 marks an inline type and 0x8 an id into typeTable; a parameter must have one, so neither
 * throws.
 */
fun ProtoBuf.ValueParameter.type(typeTable: `Dispatcher$promoteAndExecute$Effects`): ProtoBuf.Type {
    if ((bitField0_ and 4) == 4) {
        return type_
    }
    if ((bitField0_ and 8) != 8) {
        throw IllegalStateException("No type in ProtoBuf.ValueParameter")
    }
    return typeTable.get(typeId_)
}
