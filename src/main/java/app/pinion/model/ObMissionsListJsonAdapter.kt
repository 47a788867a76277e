/*
 * Converts ObMissionsList to and from JSON using the short keys. fromJson accepts keys in any
 * order, matches them through the options index, reads statuses with a shared OnboardingStatus
 * adapter and the slug with the String adapter, and records each property it sees in a bitmask. If
 * all eight appear it calls the primary constructor directly. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found once by reflection and then cached, so absent properties
 * take their declared defaults. toJson always writes all eight keys.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ObMissionsList].
 */
public class ObMissionsListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ObMissionsList>() {
  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ObMissionsList").append(')')
  }


  /**
   * selectName returns the position in this list, and the when branches 0 to 7 depend on that
   * order, so reordering the names would misroute values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tw", "tm", "tp", "r", "m", "f",
      "w", "slug")

  /**
   * One adapter serves all seven status properties.
   */
  private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
      moshi.adapter<OnboardingStatus>(OnboardingStatus::class.java, emptySet(), "tabWallet")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "slug")

  @Volatile
  private var constructorRef: Constructor<ObMissionsList>? = null

  public override fun fromJson(reader: JsonReader): ObMissionsList? {
    var tabWallet: OnboardingStatus? = null
    var tabMissions: OnboardingStatus? = null
    var tabProfile: OnboardingStatus? = null
    var redeem: OnboardingStatus? = null
    var mapview: OnboardingStatus? = null
    var faq: OnboardingStatus? = null
    var welcome: OnboardingStatus? = null
    var slug: String? = null
    // Every bit starts set, and reading a property clears its bit (tabWallet 1, tabMissions 2, up
    // to slug 128). Example: only "tw" and "slug" present gives -1 and ~1 and ~128 = 0xFFFFFF7E.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; only an absent
          // key gets the default.
          tabWallet = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "tabWallet", "tw", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          tabMissions = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "tabMissions", "tm", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          tabProfile = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "tabProfile", "tp", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          redeem = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeem",
              "r", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          mapview = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapview",
              "m", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          faq = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faq", "f",
              reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          welcome = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("welcome",
              "w", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and 128.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight properties present: no defaults needed.
    return if (mask0 == 0xffffff00.toInt()) {
      // The eight low bits are all cleared only when every variable was assigned a non-null value,
      // so these !! cannot fail.
      ObMissionsList(
        tabWallet = tabWallet!!,
        tabMissions = tabMissions!!,
        tabProfile = tabProfile!!,
        redeem = redeem!!,
        mapview = mapview!!,
        faq = faq!!,
        welcome = welcome!!,
        slug = slug!!
      )
    } else {
      // The synthetic constructor takes the eight values, then the mask, then a marker parameter.
      val localConstructorRef = this.constructorRef
          ?: ObMissionsList::class.java.getDeclaredConstructor(OnboardingStatus::class.java,
          OnboardingStatus::class.java, OnboardingStatus::class.java, OnboardingStatus::class.java,
          OnboardingStatus::class.java, OnboardingStatus::class.java, OnboardingStatus::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Set bits in the mask tell the constructor to ignore the passed null and use the default.
      // With mask 0xFFFFFF7E, tabMissions through welcome get Unseen while tabWallet and slug keep
      // the values read.
      localConstructorRef.newInstance(
          tabWallet,
          tabMissions,
          tabProfile,
          redeem,
          mapview,
          faq,
          welcome,
          slug,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ObMissionsList?) {
    // A null value is rejected here, so callers that need nulls must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when it holds its default value.
    writer.beginObject()
    writer.name("tw")
    onboardingStatusAdapter.toJson(writer, value.tabWallet)
    writer.name("tm")
    onboardingStatusAdapter.toJson(writer, value.tabMissions)
    writer.name("tp")
    onboardingStatusAdapter.toJson(writer, value.tabProfile)
    writer.name("r")
    onboardingStatusAdapter.toJson(writer, value.redeem)
    writer.name("m")
    onboardingStatusAdapter.toJson(writer, value.mapview)
    writer.name("f")
    onboardingStatusAdapter.toJson(writer, value.faq)
    writer.name("w")
    onboardingStatusAdapter.toJson(writer, value.welcome)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }
}
