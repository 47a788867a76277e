/*
 * Converts ObMissions to and from a JSON object by sending each of the six nested sections to the
 * Moshi adapter for its type and reading slug as a string. fromJson collects the values into local
 * nulls and tracks whether slug appeared in a bit mask. It then checks that every required key was
 * present and builds the object. If slug appeared, it calls the primary constructor directly. If
 * not, it calls Kotlin's defaults constructor through reflection, and that constructor supplies
 * "m". toJson writes all seven keys back in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ObMissionsJsonAdapter(moshi: Moshi) : JsonAdapter<ObMissions>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 6 in fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "e", "en", "f", "g", "l", "v", "slug"
    )

    /**
     * Each section type gets its adapter from Moshi once, when the adapter is built, with no
     * qualifier annotations; the last argument names the Kotlin property it serves.
     */
    private val obExplorerDetailAdapter: JsonAdapter<ObExplorerDetail> = moshi.adapter(
        ObExplorerDetail::class.java,
        emptySet(), "explorerMissionDetail"
    )

    private val obEngagedAdapter: JsonAdapter<ObEngaged> = moshi.adapter(
        ObEngaged::class.java,
        emptySet(), "engaged"
    )

    private val obFeaturedAdapter: JsonAdapter<ObFeatured> = moshi.adapter(
        ObFeatured::class.java,
        emptySet(), "featured"
    )

    private val obGeoDetailAdapter: JsonAdapter<ObGeoDetail> = moshi.adapter(
        ObGeoDetail::class.java,
        emptySet(), "geoMissionDetail"
    )

    private val obMissionsListAdapter: JsonAdapter<ObMissionsList> = moshi.adapter(
        ObMissionsList::class.java,
        emptySet(), "missionsList"
    )

    private val obVirtualDetailAdapter: JsonAdapter<ObVirtualDetail> = moshi.adapter(
        ObVirtualDetail::class.java,
        emptySet(), "virtualMissionDetail"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "slug"
    )

    @Volatile
    private var constructorRef: Constructor<ObMissions>? = null

    override fun fromJson(reader: JsonReader): ObMissions? {
        var explorerMissionDetail: ObExplorerDetail? = null
        var engaged: ObEngaged? = null
        var featured: ObFeatured? = null
        var geoMissionDetail: ObGeoDetail? = null
        var missionsList: ObMissionsList? = null
        var virtualMissionDetail: ObVirtualDetail? = null
        var slug: String? = null
        // Starts with every bit set, meaning each parameter with a default should take that
        // default; only bit 6 (slug, the seventh parameter) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known name or -1; a key that appears twice is read
            // again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    explorerMissionDetail = obExplorerDetailAdapter.fromJson(reader)
                    // An explicit JSON null for a present key fails at once here, while a key that
                    // is simply absent is reported later by the missingProperty checks.
                    if (explorerMissionDetail == null) {
                        throw Util.unexpectedNull(
                            "explorerMissionDetail", "e", reader
                        )
                    }
                }
                1 -> {
                    engaged = obEngagedAdapter.fromJson(reader)
                    if (engaged == null) {
                        throw Util.unexpectedNull(
                            "engaged", "en", reader
                        )
                    }
                }
                2 -> {
                    featured = obFeaturedAdapter.fromJson(reader)
                    if (featured == null) {
                        throw Util.unexpectedNull(
                            "featured", "f", reader
                        )
                    }
                }
                3 -> {
                    geoMissionDetail = obGeoDetailAdapter.fromJson(reader)
                    if (geoMissionDetail == null) {
                        throw Util.unexpectedNull(
                            "geoMissionDetail", "g", reader
                        )
                    }
                }
                4 -> {
                    missionsList = obMissionsListAdapter.fromJson(reader)
                    if (missionsList == null) {
                        throw Util.unexpectedNull(
                            "missionsList", "l", reader
                        )
                    }
                }
                5 -> {
                    virtualMissionDetail = obVirtualDetailAdapter.fromJson(reader)
                    if (virtualMissionDetail == null) {
                        throw Util.unexpectedNull(
                            "virtualMissionDetail", "v", reader
                        )
                    }
                }
                6 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull(
                            "slug", "slug", reader
                        )
                    }
                    // -65 is ~64, so this clears bit 6: -1 and -65 gives -65, and this is the
                    // value the branch after the loop checks for.
                    mask0 = mask0 and -65
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays, so extra server fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Slug was read, so the primary constructor can be used; otherwise the
        // synthetic defaults constructor supplies the default slug.
        if (mask0 == -65) {
            // These checks run after endObject, so an error names the first required property that
            // never appeared, in declaration order and not in JSON order.
            if (explorerMissionDetail == null) {
                throw Util.missingProperty(
                    "explorerMissionDetail", "e", reader
                )
            }
            if (engaged == null) {
                throw Util.missingProperty("engaged", "en", reader)
            }
            if (featured == null) {
                throw Util.missingProperty("featured", "f", reader)
            }
            if (geoMissionDetail == null) {
                throw Util.missingProperty("geoMissionDetail", "g", reader)
            }
            if (missionsList == null) {
                throw Util.missingProperty("missionsList", "l", reader)
            }
            if (virtualMissionDetail == null) {
                throw Util.missingProperty(
                    "virtualMissionDetail", "v", reader
                )
            }
            // The cast cannot fail, because mask0 reaches -65 only after a non-null slug has been
            // read.
            return ObMissions(
                explorerMissionDetail = explorerMissionDetail,
                engaged = engaged,
                featured = featured,
                geoMissionDetail = geoMissionDetail,
                missionsList = missionsList,
                virtualMissionDetail = virtualMissionDetail,
                slug = slug as String
            )
        } else {
            // This branch is reached only when slug was absent, so slug is still null here and
            // must come from the default.
            val localConstructor = constructorRef
                ?: ObMissions::class.java.getDeclaredConstructor(
                    ObExplorerDetail::class.java,
                    ObEngaged::class.java,
                    ObFeatured::class.java,
                    ObGeoDetail::class.java,
                    ObMissionsList::class.java,
                    ObVirtualDetail::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            if (explorerMissionDetail == null) {
                throw Util.missingProperty(
                    "explorerMissionDetail", "e", reader
                )
            }
            if (engaged == null) {
                throw Util.missingProperty("engaged", "en", reader)
            }
            if (featured == null) {
                throw Util.missingProperty("featured", "f", reader)
            }
            if (geoMissionDetail == null) {
                throw Util.missingProperty("geoMissionDetail", "g", reader)
            }
            if (missionsList == null) {
                throw Util.missingProperty("missionsList", "l", reader)
            }
            if (virtualMissionDetail == null) {
                throw Util.missingProperty(
                    "virtualMissionDetail", "v", reader
                )
            }
            // The defaults constructor takes the seven values, then the mask, then a marker; with
            // mask0 still -1, bit 6 is set, so the null slug is replaced by the declared default
            // "m".
            return localConstructor.newInstance(
                explorerMissionDetail,
                engaged,
                featured,
                geoMissionDetail,
                missionsList,
                virtualMissionDetail,
                slug,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ObMissions?) {
        // A plain adapter does not accept a null root value; nullSafe() wraps it to write JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // slug is always written, even when it holds the default, so reading this output back
        // takes the primary-constructor branch.
        writer.name("e")
        obExplorerDetailAdapter.toJson(writer, value_.explorerMissionDetail)
        writer.name("en")
        obEngagedAdapter.toJson(writer, value_.engaged)
        writer.name("f")
        obFeaturedAdapter.toJson(writer, value_.featured)
        writer.name("g")
        obGeoDetailAdapter.toJson(writer, value_.geoMissionDetail)
        writer.name("l")
        obMissionsListAdapter.toJson(writer, value_.missionsList)
        writer.name("v")
        obVirtualDetailAdapter.toJson(writer, value_.virtualMissionDetail)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 32 fits the resulting label, "GeneratedJsonAdapter(ObMissions)", which
        // is exactly 32 characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ObMissions").append(')')
        }
    }
}
