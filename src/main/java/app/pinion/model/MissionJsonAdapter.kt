/*
 * Converts Mission objects to and from JSON with Moshi, mapping short wire keys such as "g", "t"
 * and "card_color" onto Mission's properties. In fromJson, each key is matched by index against
 * the options table and decoded into a local variable by a delegate adapter chosen by type. Keys
 * for the seven parameters this adapter treats as having defaults also clear a bit in mask0 or
 * mask1. After the object closes, the masks decide whether Mission's constructor is called
 * directly or through a reflected default-argument constructor cached in constructorRef. toJson
 * writes every property back under the same keys, in the same order.
 */
package app.pinion.model

import app.pinion.utils.MissionAvailability
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds only delegate adapters built once from the given Moshi, plus one lazily cached
 * constructor, so a single instance can be reused for many reads and writes.
 */
class MissionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Mission>() {
  /**
   * The position of each key here is the index that selectName returns in fromJson, so this order
   * must match the when branches one for one. Adding or reordering a key means changing the
   * branches, the masks and the constructor argument order together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "aid", "atoken",
      "ava", "locid", "cid", "name", "title", "instructions", "expiry", "ttl", "ttlf", "pay",
      "dpay", "ptk", "g", "photos", "estimated", "cy", "vloc", "f", "t", "reward", "status",
      "v", "arl", "dis", "location", "radius", "address", "ex", "exid", "r", "a", "card_color",
      "emoji", "sponsor", "warmup_remaining", "warmup_remaining_fmt", "missionType",
      "missionAvailability", "missionStatus", "canGoBack", "canResume")

  /**
   * Shared by every String? property, not just id; the trailing name only labels the lookup for
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "locationId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "timeToLiveInMinutes")

  /**
   * Non-null Int adapter for "g". A JSON null read through it returns null, which fromJson turns
   * into an unexpectedNull error rather than a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "points")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "location")

  private val nullableExplorerParamsAdapter: JsonAdapter<ExplorerParams?> =
      moshi.adapter(ExplorerParams::class.java, emptySet(), "explorer")

  private val nullableRedeemAdapter: JsonAdapter<Redeem?> =
      moshi.adapter(Redeem::class.java, emptySet(), "redeem")

  /**
   * Used only for card_color, the one non-nullable String property; a null there is rejected in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardColor")

  private val nullableSponsorAdapter: JsonAdapter<Sponsor?> =
      moshi.adapter(Sponsor::class.java, emptySet(), "sponsor")

  private val nullableMissionTypeAdapter: JsonAdapter<MissionType?> =
      moshi.adapter(MissionType::class.java, emptySet(), "missionType")

  private val nullableMissionAvailabilityAdapter: JsonAdapter<MissionAvailability?> =
      moshi.adapter(MissionAvailability::class.java, emptySet(), "missionAvailability")

  private val nullableMissionStatusAdapter: JsonAdapter<MissionStatus?> =
      moshi.adapter(MissionStatus::class.java, emptySet(), "missionStatus")

  /**
   * Serves both canGoBack and canResume; like intAdapter, a JSON null is turned into an error by
   * the caller.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canGoBack")

  @Volatile
  private var constructorRef: Constructor<Mission>? = null

  /**
   * Reads one JSON object into a Mission, returning on the success paths below. Every property
   * starts as null, and the two booleans start as false. A key that appears twice keeps its last
   * value, because each branch simply reassigns its local. Nullable fields accept JSON null. A
   * null for points, cardColor, canGoBack or canResume throws straight away. A missing points or
   * cardColor throws missingProperty when the constructor arguments are built.
   */
  override fun fromJson(reader: JsonReader): Mission? {
    var id: String? = null
    var answerId: String? = null
    var answerToken: String? = null
    var availabilityStatus: String? = null
    var locationId: Int? = null
    var clusterId: Int? = null
    var name: String? = null
    var title: String? = null
    var instructions: String? = null
    var expiryDate: String? = null
    var timeToLiveInMinutes: Double? = null
    var timeToLive: String? = null
    var pay: String? = null
    var dynamicPay: String? = null
    var ptk: Int? = null
    var points: Int? = null
    var photos: Int? = null
    var estimatedTime: String? = null
    var currency: String? = null
    var vloc: String? = null
    var featured: Boolean? = null
    var missionTypeCode: String? = null
    var rewardType: String? = null
    var statusCode: String? = null
    var mspecVersion: Int? = null
    var allowReserveForLater: Boolean? = null
    var distance: String? = null
    var location: List<Double>? = null
    var radius: Int? = null
    var address: String? = null
    var explorer: ExplorerParams? = null
    var explorerId: Int? = null
    var redeem: Redeem? = null
    var alreadyAnsweredExplorerCount: Int? = null
    var cardColor: String? = null
    var emoji: String? = null
    var sponsor: Sponsor? = null
    var warmUpRemaining: Int? = null
    var warmUpRemainingFormatted: String? = null
    var missionType: MissionType? = null
    var missionAvailability: MissionAvailability? = null
    var missionStatus: MissionStatus? = null
    // These false values reach Mission only when the key was present; if it was missing, the
    // still-set mask bit makes Mission use its own default, and this false is ignored.
    var canGoBack: Boolean = false
    var canResume: Boolean = false
    // One bit per constructor parameter, using Kotlin's default-argument layout: mask0 covers
    // parameters 0 to 31 and mask1 covers 32 onward, so bit k of mask1 is parameter 32 + k.
    // Starting at -1 marks every parameter as "use default". Only the seven defaulted ones ever
    // get their bit cleared.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        0 -> {
          // id of type [kotlin.String?] (field #0)
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // answerId of type [kotlin.String?] (field #1)
          answerId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // answerToken of type [kotlin.String?] (field #2)
          answerToken = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // availabilityStatus of type [kotlin.String?] (field #3)
          availabilityStatus = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // locationId of type [kotlin.Int?] (field #4)
          locationId = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          // clusterId of type [kotlin.Int?] (field #5)
          clusterId = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          // name of type [kotlin.String?] (field #6)
          name = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          // title of type [kotlin.String?] (field #7)
          title = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          // instructions of type [kotlin.String?] (field #8)
          instructions = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // expiryDate of type [kotlin.String?] (field #9)
          expiryDate = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          // timeToLiveInMinutes of type [kotlin.Double?] (field #10)
          timeToLiveInMinutes = nullableDoubleAdapter.fromJson(reader)
        }
        11 -> {
          // timeToLive of type [kotlin.String?] (field #11)
          timeToLive = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          // pay of type [kotlin.String?] (field #12)
          pay = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          // dynamicPay of type [kotlin.String?] (field #13)
          dynamicPay = nullableStringAdapter.fromJson(reader)
          // Clears bit 13 of mask0 (0x2000), matching parameter 13, dynamicPay; it is cleared even
          // when the value read is JSON null, so an explicit null overrides Mission's default.
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // ptk of type [kotlin.Int?] (field #14)
          ptk = nullableIntAdapter.fromJson(reader)
        }
        // No mask bit here: points has no default, so presence is checked later with
        // missingProperty.
        15 -> {
          // points of type [kotlin.Int] (field #15)
          points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "g", reader)
        }
        16 -> {
          // photos of type [kotlin.Int?] (field #16)
          photos = nullableIntAdapter.fromJson(reader)
        }
        17 -> {
          // estimatedTime of type [kotlin.String?] (field #17)
          estimatedTime = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          // currency of type [kotlin.String?] (field #18)
          currency = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          // vloc of type [kotlin.String?] (field #19)
          vloc = nullableStringAdapter.fromJson(reader)
        }
        20 -> {
          // featured of type [kotlin.Boolean?] (field #20)
          featured = nullableBooleanAdapter.fromJson(reader)
        }
        21 -> {
          // missionTypeCode of type [kotlin.String?] (field #21)
          missionTypeCode = nullableStringAdapter.fromJson(reader)
        }
        22 -> {
          // rewardType of type [kotlin.String?] (field #22)
          rewardType = nullableStringAdapter.fromJson(reader)
        }
        23 -> {
          // statusCode of type [kotlin.String?] (field #23)
          statusCode = nullableStringAdapter.fromJson(reader)
          // Clears bit 23 (0x800000), parameter 23, statusCode.
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          // mspecVersion of type [kotlin.Int?] (field #24)
          mspecVersion = nullableIntAdapter.fromJson(reader)
        }
        25 -> {
          // allowReserveForLater of type [kotlin.Boolean?] (field #25)
          allowReserveForLater = nullableBooleanAdapter.fromJson(reader)
        }
        26 -> {
          // distance of type [kotlin.String?] (field #26)
          distance = nullableStringAdapter.fromJson(reader)
        }
        27 -> {
          // location of type [kotlin.collections.List<kotlin.Double>?] (field #27)
          location = nullableListOfDoubleAdapter.fromJson(reader)
        }
        28 -> {
          // radius of type [kotlin.Int?] (field #28)
          radius = nullableIntAdapter.fromJson(reader)
        }
        29 -> {
          // address of type [kotlin.String?] (field #29)
          address = nullableStringAdapter.fromJson(reader)
        }
        30 -> {
          // explorer of type [app.pinion.model.ExplorerParams?] (field #30)
          explorer = nullableExplorerParamsAdapter.fromJson(reader)
        }
        31 -> {
          // explorerId of type [kotlin.Int?] (field #31)
          explorerId = nullableIntAdapter.fromJson(reader)
        }
        32 -> {
          // redeem of type [app.pinion.model.Redeem?] (field #32)
          redeem = nullableRedeemAdapter.fromJson(reader)
        }
        33 -> {
          // alreadyAnsweredExplorerCount of type [kotlin.Int?] (field #33)
          alreadyAnsweredExplorerCount = nullableIntAdapter.fromJson(reader)
        }
        // Like points, cardColor has no mask bit; a missing key is caught when the constructor
        // arguments are built.
        34 -> {
          // cardColor of type [kotlin.String] (field #34)
          cardColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardColor",
              "card_color", reader)
        }
        35 -> {
          // emoji of type [kotlin.String?] (field #35)
          emoji = nullableStringAdapter.fromJson(reader)
        }
        36 -> {
          // sponsor of type [app.pinion.model.Sponsor?] (field #36)
          sponsor = nullableSponsorAdapter.fromJson(reader)
        }
        37 -> {
          // warmUpRemaining of type [kotlin.Int?] (field #37)
          warmUpRemaining = nullableIntAdapter.fromJson(reader)
        }
        38 -> {
          // warmUpRemainingFormatted of type [kotlin.String?] (field #38)
          warmUpRemainingFormatted = nullableStringAdapter.fromJson(reader)
        }
        39 -> {
          // missionType of type [app.pinion.utils.MissionType?] (field #39)
          missionType = nullableMissionTypeAdapter.fromJson(reader)
          // Clears mask1 bit 7 (0x80), that is parameter 32 + 7 = 39, missionType; the next four
          // branches clear bits 8 to 11 for parameters 40 to 43.
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          // missionAvailability of type [app.pinion.utils.MissionAvailability?] (field #40)
          missionAvailability = nullableMissionAvailabilityAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          // missionStatus of type [app.pinion.utils.MissionStatus?] (field #41)
          missionStatus = nullableMissionStatusAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          // canGoBack of type [kotlin.Boolean] (field #42)
          canGoBack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canGoBack",
              "canGoBack", reader)
          // Bit 10 (0x400), parameter 42; it is cleared only after a non-null boolean was read,
          // because a null has already thrown.
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          // canResume of type [kotlin.Boolean] (field #43)
          canResume = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canResume",
              "canResume", reader)
          // Bit 11 (0x800), parameter 43, canResume.
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value, including nested objects or arrays, keeps
          // the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff7fdfff is -1 with bits 13 and 23 cleared, and 0xfffff07f is -1 with bits 7 to 11
    // cleared, so this is true only when all seven defaulted keys were present. Example: if only
    // "canResume" is missing, mask1 ends as 0xfffff87f, the test fails and the reflective branch
    // runs.
    if (mask0 == 0xff7fdfff.toInt() && mask1 == 0xfffff07f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Mission(
        id,
        answerId,
        answerToken,
        availabilityStatus,
        locationId,
        clusterId,
        name,
        title,
        instructions,
        expiryDate,
        timeToLiveInMinutes,
        timeToLive,
        pay,
        dynamicPay,
        ptk,
        points ?: throw Util.missingProperty("points", "g", reader),
        photos,
        estimatedTime,
        currency,
        vloc,
        featured,
        missionTypeCode,
        rewardType,
        statusCode,
        mspecVersion,
        allowReserveForLater,
        distance,
        location,
        radius,
        address,
        explorer,
        explorerId,
        redeem,
        alreadyAnsweredExplorerCount,
        cardColor ?: throw Util.missingProperty("cardColor", "card_color", reader),
        emoji,
        sponsor,
        warmUpRemaining,
        warmUpRemainingFormatted,
        missionType,
        missionAvailability,
        missionStatus,
        canGoBack,
        canResume
      )
    } else {
      // Reflection with constructor mask
      var localConstructor = constructorRef
      // The lookup must list exactly the parameter types of Mission's default-argument
      // constructor. That means 44 declared types, with primitive int for points and primitive
      // boolean for the two flags. Then come two int masks and the DefaultConstructorMarker. Any
      // mismatch makes getDeclaredConstructor throw NoSuchMethodException here on the first read
      // that needs defaults.
      if (localConstructor == null) {
        // Inaccessible constructor, invoke the constructor with mask and default values class
        localConstructor = Mission::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
            String::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
            ExplorerParams::class.java, Int::class.javaObjectType, Redeem::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, Sponsor::class.java,
            Int::class.javaObjectType, String::class.java, MissionType::class.java,
            MissionAvailability::class.java, MissionStatus::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored only after a successful lookup, so a failed lookup is retried on the next call.
        this.constructorRef = localConstructor
      }
      // Passes the masks as the two int arguments and null as the marker. For each set bit,
      // Mission computes that parameter's default and ignores the value passed in that slot.
      // Exceptions thrown by the constructor surface wrapped in InvocationTargetException from
      // newInstance.
      val result = localConstructor.newInstance(
      /* 0 id */ id,
      /* 1 aid */ answerId,
      /* 2 atoken */ answerToken,
      /* 3 availabilityStatus */ availabilityStatus,
      /* 4 locationId */ locationId,
      /* 5 clusterId */ clusterId,
      /* 6 name */ name,
      /* 7 title */ title,
      /* 8 instructions */ instructions,
      /* 9 expiryDate */ expiryDate,
      /* 10 timeToLiveInMinutes */ timeToLiveInMinutes,
      /* 11 timeToLive */ timeToLive,
      /* 12 pay */ pay,
      /* 13 dynamicPay */ dynamicPay,
      /* 14 ptk */ ptk,
      /* 15 _points */ points ?: throw Util.missingProperty("points", "g", reader),
      /* 16 photos */ photos,
      /* 17 estimatedTime */ estimatedTime,
      /* 18 currency */ currency,
      /* 19 vloc */ vloc,
      /* 20 featured */ featured,
      /* 21 missionTypeCode */ missionTypeCode,
      /* 22 rewardType */ rewardType,
      /* 23 statusCode */ statusCode,
      /* 24 mspecVersion */ mspecVersion,
      /* 25 allowReserveForLater */ allowReserveForLater,
      /* 26 distance */ distance,
      /* 27 location */ location,
      /* 28 radius */ radius,
      /* 29 address */ address,
      /* 30 explorer */ explorer,
      /* 31 explorerId */ explorerId,
      /* 32 redeem */ redeem,
      /* 33 alreadyAnsweredExplorerCount */ alreadyAnsweredExplorerCount,
      /* 34 _cardColor */ cardColor ?: throw Util.missingProperty("cardColor", "card_color", reader),
      /* 35 emoji */ emoji,
      /* 36 sponsor */ sponsor,
      /* 37 warmUpRemaining */ warmUpRemaining,
      /* 38 warmUpRemainingFormatted */ warmUpRemainingFormatted,
      /* 39 _missionType */ missionType,
      /* 40 _missionAvailability */ missionAvailability,
      /* 41 _missionStatus */ missionStatus,
      /* 42 canGoBack */ canGoBack,
      /* 43 canResume */ canResume,
      /* 44 mask0 */ mask0,
      /* 45 mask1 */ mask1,
      /* 46 DefaultConstructorMarker */ null)
      return result
    }
  }

  /**
   * Writes all 44 properties under the same keys and order as options, so output read back by
   * fromJson always takes the direct-constructor path. Null properties go through the delegate
   * adapters, so the writer's null handling decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: Mission?) {
    if (value_ == null) {
      // Null is refused rather than written; callers needing null output wrap this adapter with
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("aid")
    nullableStringAdapter.toJson(writer, value_.answerId)
    writer.name("atoken")
    nullableStringAdapter.toJson(writer, value_.answerToken)
    writer.name("ava")
    nullableStringAdapter.toJson(writer, value_.availabilityStatus)
    writer.name("locid")
    nullableIntAdapter.toJson(writer, value_.locationId)
    writer.name("cid")
    nullableIntAdapter.toJson(writer, value_.clusterId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value_.instructions)
    writer.name("expiry")
    nullableStringAdapter.toJson(writer, value_.expiryDate)
    writer.name("ttl")
    nullableDoubleAdapter.toJson(writer, value_.timeToLiveInMinutes)
    writer.name("ttlf")
    nullableStringAdapter.toJson(writer, value_.timeToLive)
    writer.name("pay")
    nullableStringAdapter.toJson(writer, value_.pay)
    writer.name("dpay")
    nullableStringAdapter.toJson(writer, value_.dynamicPay)
    writer.name("ptk")
    nullableIntAdapter.toJson(writer, value_.ptk)
    writer.name("g")
    // points is written under "g", the same key fromJson reads it from.
    intAdapter.toJson(writer, value_.points)
    writer.name("photos")
    nullableIntAdapter.toJson(writer, value_.photos)
    writer.name("estimated")
    nullableStringAdapter.toJson(writer, value_.estimatedTime)
    writer.name("cy")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("vloc")
    nullableStringAdapter.toJson(writer, value_.vloc)
    writer.name("f")
    nullableBooleanAdapter.toJson(writer, value_.featured)
    writer.name("t")
    nullableStringAdapter.toJson(writer, value_.missionTypeCode)
    writer.name("reward")
    nullableStringAdapter.toJson(writer, value_.rewardType)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.statusCode)
    writer.name("v")
    nullableIntAdapter.toJson(writer, value_.mspecVersion)
    writer.name("arl")
    nullableBooleanAdapter.toJson(writer, value_.allowReserveForLater)
    writer.name("dis")
    nullableStringAdapter.toJson(writer, value_.distance)
    writer.name("location")
    nullableListOfDoubleAdapter.toJson(writer, value_.location)
    writer.name("radius")
    nullableIntAdapter.toJson(writer, value_.radius)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("ex")
    nullableExplorerParamsAdapter.toJson(writer, value_.explorer)
    writer.name("exid")
    nullableIntAdapter.toJson(writer, value_.explorerId)
    writer.name("r")
    nullableRedeemAdapter.toJson(writer, value_.redeem)
    writer.name("a")
    nullableIntAdapter.toJson(writer, value_.alreadyAnsweredExplorerCount)
    writer.name("card_color")
    stringAdapter.toJson(writer, value_.cardColor)
    writer.name("emoji")
    nullableStringAdapter.toJson(writer, value_.emoji)
    writer.name("sponsor")
    nullableSponsorAdapter.toJson(writer, value_.sponsor)
    writer.name("warmup_remaining")
    nullableIntAdapter.toJson(writer, value_.warmUpRemaining)
    writer.name("warmup_remaining_fmt")
    nullableStringAdapter.toJson(writer, value_.warmUpRemainingFormatted)
    writer.name("missionType")
    nullableMissionTypeAdapter.toJson(writer, value_.missionType)
    writer.name("missionAvailability")
    nullableMissionAvailabilityAdapter.toJson(writer, value_.missionAvailability)
    writer.name("missionStatus")
    nullableMissionStatusAdapter.toJson(writer, value_.missionStatus)
    writer.name("canGoBack")
    booleanAdapter.toJson(writer, value_.canGoBack)
    writer.name("canResume")
    booleanAdapter.toJson(writer, value_.canResume)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(Mission)", which is 20 + 1 + 7 + 1 = 29 characters, matching the
   * builder capacity.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Mission").append(')')
    }
}
