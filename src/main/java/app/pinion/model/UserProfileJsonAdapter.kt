/*
 * Reads and writes UserProfile JSON with Moshi, handing the nested statistics object, the points
 * number and the avatar string to their own adapters. No parameter has a default, so fromJson
 * always calls the constructor directly after checking that both required fields arrived.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("m", "p", "pic")

  private val userAnswerStatisticsAdapter: JsonAdapter<UserAnswerStatistics> =
      moshi.adapter(UserAnswerStatistics::class.java, emptySet(), "answerStatistics")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "points")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userAvatar")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter").append('(').append("UserProfile").append(')') }

  override fun fromJson(reader: JsonReader): UserProfile {
    
    var answerStatistics: UserAnswerStatistics? = null
    // Boxed nullable locals let the end of fromJson tell an absent field from a parsed one.
    var points: Double? = null
    var userAvatar: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for m or p is rejected here with unexpectedNull, while a key
          // that never appears is caught after the loop by missingProperty.
          answerStatistics = userAnswerStatisticsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("answerStatistics", "m", reader)
        }
        1 -> {
          points = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("points", "p", reader)
        }
        2 -> userAvatar = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProfile(
        answerStatistics = answerStatistics ?: throw Util.missingProperty("answerStatistics",
            "m", reader),
        points = points ?: throw Util.missingProperty("points", "p", reader),
        userAvatar = userAvatar
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfile?) {
    // Only non-null values are accepted; callers needing null support wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("m")
    userAnswerStatisticsAdapter.toJson(writer, value_.answerStatistics)
    writer.name("p")
    doubleAdapter.toJson(writer, value_.points)
    writer.name("pic")
    nullableStringAdapter.toJson(writer, value_.userAvatar)
    writer.endObject()
  }
}
