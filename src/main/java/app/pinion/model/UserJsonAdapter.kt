/*
 * Reads and writes User as a JSON object of 23 keys, mixing required fields, nullable fields and
 * four fields whose constructor parameters carry defaults. fromJson collects every key into
 * nullable locals and throws if a required key is absent or explicitly null. It also records in a
 * bit mask which defaulted keys appeared. When all four appeared it calls the User constructor
 * directly; otherwise it calls, through reflection, the constructor that takes the mask and fills
 * in defaults for the absent ones, caching that constructor for later reads. toJson writes all 23
 * keys in the options order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * Each key's position is the index selectName returns and the branch number in fromJson; JSON
   * keys differ from Kotlin names in places, e.g. "s" is statement, "ob" is userOnboarding and
   * "obe" is isUserOnboardingEnabled.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("age", "bank", "birthday",
      "country", "courier", "cpf", "email", "gender", "id", "name", "phone", "ptoken", "score",
      "pic", "s", "pix", "vrf", "can_vrf", "can_withdraw", "ob", "obe", "assistive",
      "tracking_consent_granted")

  /**
   * Nullable adapters let an explicit JSON null through as null, while the non-null adapters below
   * are paired with unexpectedNull checks in fromJson.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val courierAdapter: JsonAdapter<Courier> = moshi.adapter(Courier::class.java, emptySet(),
      "courier")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "score")

  private val nullableUserStatementAdapter: JsonAdapter<UserStatement?> =
      moshi.adapter(UserStatement::class.java, emptySet(), "statement")

  private val nullableUserPixAdapter: JsonAdapter<UserPix?> = moshi.adapter(UserPix::class.java,
      emptySet(), "pix")

  private val nullableUserVRFAdapter: JsonAdapter<UserVRF?> = moshi.adapter(UserVRF::class.java,
      emptySet(), "vrf")

  private val nullableCanVrfAdapter: JsonAdapter<CanVrf?> = moshi.adapter(CanVrf::class.java,
      emptySet(), "canVrf")

  private val nullableCanWithdrawAdapter: JsonAdapter<CanWithdraw?> =
      moshi.adapter(CanWithdraw::class.java, emptySet(), "canWithdraw")

  private val nullableOnboardingAdapter: JsonAdapter<Onboarding?> =
      moshi.adapter(Onboarding::class.java, emptySet(), "userOnboarding")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUserOnboardingEnabled")

  private val nullableAssistiveAdapter: JsonAdapter<Assistive?> =
      moshi.adapter(Assistive::class.java, emptySet(), "assistive")

  /**
   * Boxed Boolean type, unlike booleanAdapter above, so trackingConsentGranted may be null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "trackingConsentGranted")

  @Volatile
  private var constructorRef: Constructor<User>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }

  override fun fromJson(reader: JsonReader): User {
    var age: Int? = null
    var bank: String? = null
    var birthday: String? = null
    var country: String? = null
    var courier: Courier? = null
    var cpf: String? = null
    var email: String? = null
    var gender: String? = null
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var pToken: String? = null
    var score: Double? = null
    var pic: String? = null
    var statement: UserStatement? = null
    var pix: UserPix? = null
    var vrf: UserVRF? = null
    var canVrf: CanVrf? = null
    var canWithdraw: CanWithdraw? = null
    var userOnboarding: Onboarding? = null
    // Starts as false rather than null because newInstance needs a non-null value for the
    // primitive boolean parameter; when obe is absent, bit 20 stays set and the constructor's
    // default replaces this false. In the direct path bit 20 is clear, so the !! below always sees
    // a parsed value.
    var isUserOnboardingEnabled: Boolean? = false
    var assistive: Assistive? = null
    var trackingConsentGranted: Boolean? = null
    // Bits cleared here mark parameters with defaults that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Only the four defaulted keys, indices 19 to 22, clear a bit in mask0; the other keys just
      // set their local.
      when (reader.selectName(options)) {
        0 -> age = nullableIntAdapter.fromJson(reader)
        1 -> bank = nullableStringAdapter.fromJson(reader)
        2 -> birthday = nullableStringAdapter.fromJson(reader)
        // An explicit null for a non-null property throws here; an absent key is reported later as
        // missing.
        3 -> country = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("country", "country", reader)
        4 -> courier = courierAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("courier", "courier", reader)
        5 -> cpf = nullableStringAdapter.fromJson(reader)
        6 -> email = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("email", "email", reader)
        7 -> gender = nullableStringAdapter.fromJson(reader)
        8 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        9 -> name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        10 -> phone = nullableStringAdapter.fromJson(reader)
        11 -> pToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pToken", "ptoken", reader)
        12 -> score = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("score", "score", reader)
        13 -> pic = nullableStringAdapter.fromJson(reader)
        14 -> statement = nullableUserStatementAdapter.fromJson(reader)
        15 -> pix = nullableUserPixAdapter.fromJson(reader)
        16 -> vrf = nullableUserVRFAdapter.fromJson(reader)
        17 -> canVrf = nullableCanVrfAdapter.fromJson(reader)
        18 -> canWithdraw = nullableCanWithdrawAdapter.fromJson(reader)
        19 -> {
          userOnboarding = nullableOnboardingAdapter.fromJson(reader)
          // Clearing bit 19 marks ob as present even when its value is null, so a JSON null
          // overrides the default rather than falling back to it.
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          // obe must be a non-null boolean; a JSON null throws instead of using the default.
          isUserOnboardingEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isUserOnboardingEnabled", "obe", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          assistive = nullableAssistiveAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          trackingConsentGranted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, otherwise the next selectName would meet
          // the value where it expects a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 (all bits set), clearing bits 19 to 22 removes 524288 + 1048576 + 2097152 +
    // 4194304 = 7864320, giving -7864321; any other value means at least one defaulted key was
    // absent.
    if (mask0 == -7864321) {
      // All parameters with defaults are set, invoke the constructor directly
      return User(
          age = age,
          bank = bank,
          birthday = birthday,
          country = country ?: throw Util.missingProperty("country", "country", reader),
          courier = courier ?: throw Util.missingProperty("courier", "courier", reader),
          cpf = cpf,
          email = email ?: throw Util.missingProperty("email", "email", reader),
          gender = gender,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          phone = phone,
          pToken = pToken ?: throw Util.missingProperty("pToken", "ptoken", reader),
          score = score ?: throw Util.missingProperty("score", "score", reader),
          pic = pic,
          statement = statement,
          pix = pix,
          vrf = vrf,
          canVrf = canVrf,
          canWithdraw = canWithdraw,
          userOnboarding = userOnboarding,
          isUserOnboardingEnabled = isUserOnboardingEnabled!!,
          assistive = assistive,
          trackingConsentGranted = trackingConsentGranted
      )
    } else {
      // Some defaulted parameters are missing, use the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<User> = this.constructorRef ?:
          User::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Courier::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType,
          String::class.java, UserStatement::class.java, UserPix::class.java, UserVRF::class.java,
          CanVrf::class.java, CanWithdraw::class.java, Onboarding::class.java,
          Boolean::class.javaPrimitiveType, Assistive::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup lists every parameter type plus an Int mask and the marker type, matching
          // the synthetic constructor Kotlin generates for default arguments; it is stored so
          // later reads skip reflection.
          this.constructorRef = it }
      // Arguments follow the declared order, then mask0, whose set bits tell the constructor which
      // defaults to apply, e.g. only assistive missing leaves bit 21 set; required fields still
      // throw if absent.
      return localConstructor.newInstance(
          age,
          bank,
          birthday,
          country ?: throw Util.missingProperty("country", "country", reader),
          courier ?: throw Util.missingProperty("courier", "courier", reader),
          cpf,
          email ?: throw Util.missingProperty("email", "email", reader),
          gender,
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          phone,
          pToken ?: throw Util.missingProperty("pToken", "ptoken", reader),
          score ?: throw Util.missingProperty("score", "score", reader),
          pic,
          statement,
          pix,
          vrf,
          canVrf,
          canWithdraw,
          userOnboarding,
          isUserOnboardingEnabled,
          assistive,
          trackingConsentGranted,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Keys are written in the same order and spelling as options, so fromJson reads them back into
   * the same properties; nullable fields are handed to their adapters even when null.
   */
  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("age")
    nullableIntAdapter.toJson(writer, value.age)
    writer.name("bank")
    nullableStringAdapter.toJson(writer, value.bank)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value.birthday)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("courier")
    courierAdapter.toJson(writer, value.courier)
    writer.name("cpf")
    nullableStringAdapter.toJson(writer, value.cpf)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("ptoken")
    stringAdapter.toJson(writer, value.pToken)
    writer.name("score")
    doubleAdapter.toJson(writer, value.score)
    writer.name("pic")
    nullableStringAdapter.toJson(writer, value.pic)
    writer.name("s")
    nullableUserStatementAdapter.toJson(writer, value.statement)
    writer.name("pix")
    nullableUserPixAdapter.toJson(writer, value.pix)
    writer.name("vrf")
    nullableUserVRFAdapter.toJson(writer, value.vrf)
    writer.name("can_vrf")
    nullableCanVrfAdapter.toJson(writer, value.canVrf)
    writer.name("can_withdraw")
    nullableCanWithdrawAdapter.toJson(writer, value.canWithdraw)
    writer.name("ob")
    nullableOnboardingAdapter.toJson(writer, value.userOnboarding)
    writer.name("obe")
    booleanAdapter.toJson(writer, value.isUserOnboardingEnabled)
    writer.name("assistive")
    nullableAssistiveAdapter.toJson(writer, value.assistive)
    writer.name("tracking_consent_granted")
    nullableBooleanAdapter.toJson(writer, value.trackingConsentGranted)
    writer.endObject()
  }
}
