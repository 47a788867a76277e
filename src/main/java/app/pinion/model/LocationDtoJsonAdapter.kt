/*
 * Reads and writes LocationDto as a JSON object keyed by the short names in options. fromJson
 * matches each name to an index and decodes the value with one of two nullable adapters. For each
 * defaulted field it sees, it clears a bit in a mask. The mask then picks either the plain
 * constructor or a reflective one that fills the unseen fields with their defaults. toJson writes
 * all eight keys in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LocationDto>() {
  /**
   * Order matters: selectName returns the index of the matched name here, and the when branches
   * below rely on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "acc", "alt",
      "altacc", "hea", "spd", "glts")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accuracy")

  /**
   * Filled by the first fromJson call that lacks a defaulted field; concurrent first calls may
   * each look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LocationDto>? = null

  /**
   * 33 is the exact length of the result: 21 for the prefix, 11 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LocationDto").append(')') }

  override fun fromJson(reader: JsonReader): LocationDto {
    var latitude: Double? = null
    var longitude: Double? = null
    var accuracy: String? = null
    var altitude: String? = null
    var altitudeAccuracy: String? = null
    var heading: String? = null
    var speed: String? = null
    var lastTimestamp: String? = null
    reader.beginObject()
    // All bits start set; bit i is cleared when the field at constructor position i is read, and
    // only positions 2 to 7 have defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
        }
        1 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
        }
        2 -> {
          accuracy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          altitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          altitudeAccuracy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          heading = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          speed = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lastTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff03 is the mask with bits 2 to 7 cleared, so every defaulted field was present. If
    // only lat, lon and acc arrive, the mask is 0xfffffffb, and bits 3 to 7 make the synthetic
    // constructor default altitude through lastTimestamp.
    return if (mask0 == 0xffffff03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LocationDto(
          latitude,
          longitude,
          accuracy,
          altitude,
          altitudeAccuracy,
          heading,
          speed,
          lastTimestamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LocationDto> = this.constructorRef ?:
          LocationDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask and a null marker follow the eight values, matching the Int and marker types in
      // the lookup above.
      localConstructor.newInstance(
          latitude,
          longitude,
          accuracy,
          altitude,
          altitudeAccuracy,
          heading,
          speed,
          lastTimestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LocationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("acc")
    nullableStringAdapter.toJson(writer, value_.accuracy)
    writer.name("alt")
    nullableStringAdapter.toJson(writer, value_.altitude)
    writer.name("altacc")
    nullableStringAdapter.toJson(writer, value_.altitudeAccuracy)
    writer.name("hea")
    nullableStringAdapter.toJson(writer, value_.heading)
    writer.name("spd")
    nullableStringAdapter.toJson(writer, value_.speed)
    writer.name("glts")
    nullableStringAdapter.toJson(writer, value_.lastTimestamp)
    writer.endObject()
  }
}
