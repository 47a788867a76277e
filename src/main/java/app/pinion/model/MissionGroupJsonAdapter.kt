/*
 * Converts MissionGroup objects to and from JSON objects through Moshi, one property per JSON key.
 * The constructor asks Moshi for one delegate adapter per property type. fromJson and toJson route
 * each key through those delegates, and options lists the accepted keys in the index order that
 * fromJson's branches expect. While reading, mask0 records which of four constructor parameters
 * with defaults were present. That record decides whether MissionGroup is built directly or
 * through a reflectively found defaults constructor, which is cached in constructorRef.
 */
package app.pinion.model

import app.pinion.utils.MissionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTADOR JSON PERSONALIZADO PARA MISSION GROUP
 */
class MissionGroupJsonAdapter(moshi: Moshi) : JsonAdapter<MissionGroup>() {
    /**
     * The position of each name here is the index selectName returns, so reordering or inserting a
     * name means renumbering the fromJson branches to match; these are the wire keys, for example
     * "f" feeds featured and "total_g" feeds totalPoints.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status",
        "f",
        "title",
        "instructions",
        "card_color",
        "ttl",
        "ttlf",
        "tta",
        "ttaf",
        "bonus",
        "estimated",
        "total_pay",
        "total_g",
        "missions",
        "missionType",
        "progress"
    )

    /**
     * Non-null String delegate shared by id, title, card_color and total_pay; the trailing name is
     * only the property label handed to Moshi for this lookup, not a JSON key.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Same String lookup as stringAdapter; here the nullable declared type lets these properties
     * take a JSON null.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    /**
     * Boxed Boolean, so a JSON null or an absent "f" key leaves featured null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "featured"
    )

    /**
     * Shared by the ttl and tta keys.
     */
    val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "timeToLiveInMinutes"
    )

    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "totalPoints"
    )

    /**
     * The parameterized List<Mission> type lets Moshi resolve the Mission element adapter, which
     * parses each array element.
     */
    val listOfMissionAdapter: JsonAdapter<List<Mission>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Mission::class.java
        ),
        emptySet(),
        "missions"
    )

    val nullableMissionTypeAdapter: JsonAdapter<MissionType?> = moshi.adapter(
        MissionType::class.java,
        emptySet(),
        "missionType"
    )

    /**
     * Non-null Int for progress, so a JSON null fails rather than falling back to the constructor
     * default.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "progress"
    )

    override fun toString(): String = "GeneratedJsonAdapter(MissionGroup)"

    @Volatile
    var constructorRef: Constructor<MissionGroup>? = null

    /**
     * Reads one JSON object: each known key goes through its delegate, required keys that arrive
     * as JSON null fail at once, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): MissionGroup {
        var missionType: MissionType? = null
        var featured: Boolean? = null
        var status: String? = null
        var totalPoints: Int? = null
        var totalPay: String? = null
        var bonus: String? = null
        var instructions: String? = null
        var estimatedTimeFormatted: String? = null
        // This 0 is used only if the progress key clears its mask bit; otherwise the constructor
        // default replaces it.
        var progress: Int? = 0
        var ttaf: String? = null
        var timeToAccept: Double? = null
        var ttf: String? = null
        var timeToLiveInMinutes: Double? = null
        var id: String? = null
        // All bits set means every defaulted parameter is still missing; bits 3, 12, 15 and 16
        // (title, totalPay, missionType, progress) are cleared as those keys are read.
        var mask0 = -1
        var cardColor: String? = null
        var title: String? = null
        var missions: List<Mission>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array.
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    // id has no default, so a JSON null is rejected here, while an absent key is
                    // caught later by missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                    }
                    continue
                }
                1 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    // featured
                    featured = nullableBooleanAdapter.fromJson(reader)
                    continue
                }
                3 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title",
                            reader
                        )
                    }
                    // Bit 3 matches title's position in the constructor and marks it as supplied,
                    // so its default is not used.
                    mask0 = mask0 and 0x8.inv()
                    continue
                }
                4 -> {
                    // instructions
                    instructions = nullableStringAdapter.fromJson(reader)
                    continue
                }
                5 -> {
                    // cardColor
                    cardColor = stringAdapter.fromJson(reader)
                    if (cardColor == null) {
                        throw Util.unexpectedNull(
                            "cardColor", "card_color",
                            reader
                        )
                    }
                    continue
                }
                6 -> {
                    // timeToLiveInMinutes
                    timeToLiveInMinutes = nullableDoubleAdapter.fromJson(reader)
                    continue
                }
                7 -> {
                    // ttf
                    ttf = nullableStringAdapter.fromJson(reader)
                    continue
                }
                8 -> {
                    // timeToAccept
                    timeToAccept = nullableDoubleAdapter.fromJson(reader)
                    continue
                }
                9 -> {
                    // ttaf
                    ttaf = nullableStringAdapter.fromJson(reader)
                    continue
                }
                10 -> {
                    // bonus
                    bonus = nullableStringAdapter.fromJson(reader)
                    continue
                }
                11 -> {
                    // estimatedTimeFormatted
                    estimatedTimeFormatted = nullableStringAdapter.fromJson(reader)
                    continue
                }
                12 -> {
                    // totalPay
                    totalPay = stringAdapter.fromJson(reader)
                    if (totalPay == null) {
                        throw Util.unexpectedNull(
                            "totalPay", "total_pay",
                            reader
                        )
                    }
                    // Bit 12 matches totalPay's constructor position.
                    mask0 = mask0 and 0x1000.inv()
                    continue
                }
                13 -> {
                    // totalPoints
                    totalPoints = nullableIntAdapter.fromJson(reader)
                    continue
                }
                14 -> {
                    // missions
                    missions = listOfMissionAdapter.fromJson(reader)
                    if (missions == null) {
                        throw Util.unexpectedNull(
                            "missions", "missions",
                            reader
                        )
                    }
                    continue
                }
                15 -> {
                    // missionType
                    missionType = nullableMissionTypeAdapter.fromJson(reader)
                    // missionType may be null yet still clears bit 15, so an explicit JSON null
                    // replaces the default with null.
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // progress
                    progress = intAdapter.fromJson(reader)
                    if (progress == null) {
                        throw Util.unexpectedNull(
                            "progress", "progress",
                            reader
                        )
                    }
                    // Bit 16 matches progress's constructor position.
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffe6ff7 is -1 with exactly bits 3, 12, 15 and 16 cleared, so this holds only when all
        // four defaulted keys were read; a payload lacking only progress ends at 0xffff6ff7, fails
        // this test and takes the reflective path.
        if (mask0 == 0xfffe6ff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MissionGroup(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status,
                featured = featured,
                title = title!!,
                instructions = instructions,
                cardColor = cardColor ?: throw Util.missingProperty(
                    "cardColor", "card_color",
                    reader
                ),
                timeToLiveInMinutes = timeToLiveInMinutes,
                timeToLiveFormatted = ttf,
                timeToAccept = timeToAccept,
                timeToAcceptFormatted = ttaf,
                bonus = bonus,
                estimatedTimeFormatted = estimatedTimeFormatted,
                totalPay = totalPay!!,
                totalPoints = totalPoints,
                missions = missions ?: throw Util.missingProperty(
                    "missions", "missions",
                    reader
                ),
                missionType = missionType,
                progress = progress!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // First use looks up the synthetic constructor taking the 17 declared parameter types,
            // then an Int bitmask and the default-constructor marker; the types must match
            // MissionGroup's constructor exactly or getDeclaredConstructor throws
            // NoSuchMethodException.
            if (localConstructor == null) {
                localConstructor = MissionGroup::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    MissionType::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Concurrent first calls may each look the constructor up; any of them may store
                // it, and each stores a lookup of the same constructor.
                this.constructorRef = localConstructor
            }
            // mask0 tells the constructor to use its default for every parameter whose bit is
            // still set, so the values passed in those slots, such as a null title, are ignored;
            // the final null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                status,
                featured,
                title,
                instructions,
                cardColor ?: throw Util.missingProperty(
                    "cardColor", "card_color",
                    reader
                ),
                timeToLiveInMinutes,
                ttf,
                timeToAccept,
                ttaf,
                bonus,
                estimatedTimeFormatted,
                totalPay,
                totalPoints,
                missions ?: throw Util.missingProperty(
                    "missions", "missions",
                    reader
                ),
                missionType,
                progress,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its wire key in a fixed order that mirrors options; a null root
     * value is rejected, and the writer's null-serialization setting decides whether null
     * properties appear.
     */
    override fun toJson(writer: JsonWriter, value_: MissionGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("f")
        nullableBooleanAdapter.toJson(writer, value_.featured)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value_.instructions)
        writer.name("card_color")
        stringAdapter.toJson(writer, value_.cardColor)
        writer.name("ttl")
        nullableDoubleAdapter.toJson(writer, value_.timeToLiveInMinutes)
        writer.name("ttlf")
        nullableStringAdapter.toJson(writer, value_.timeToLiveFormatted)
        writer.name("tta")
        nullableDoubleAdapter.toJson(writer, value_.timeToAccept)
        writer.name("ttaf")
        nullableStringAdapter.toJson(writer, value_.timeToAcceptFormatted)
        writer.name("bonus")
        nullableStringAdapter.toJson(writer, value_.bonus)
        writer.name("estimated")
        nullableStringAdapter.toJson(writer, value_.estimatedTimeFormatted)
        writer.name("total_pay")
        stringAdapter.toJson(writer, value_.totalPay)
        writer.name("total_g")
        nullableIntAdapter.toJson(writer, value_.totalPoints)
        writer.name("missions")
        listOfMissionAdapter.toJson(writer, value_.missions)
        writer.name("missionType")
        nullableMissionTypeAdapter.toJson(writer, value_.missionType)
        writer.name("progress")
        // progress is a non-null Int, so it is always written as a JSON number.
        intAdapter.toJson(writer, value_.progress)
        writer.endObject()
    }
}
