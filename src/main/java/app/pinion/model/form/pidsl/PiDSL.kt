/*
 * Runs form logic written in JavaScript against a list of form fields, inside one embedded
 * JSContext. The constructor turns the fields into JSON, loads the lodash and pidsl raw scripts,
 * and stores the fields as the global JS variable questions. Each public method turns the answers
 * into a JSON array and calls the JS function of the same name with the question number. The
 * result is read from the return value, from a global, or from the rewritten questions. Every call
 * shares the one context, so globals left by one call are seen by the next.
 */
package app.pinion.model.form.pidsl

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.pinion.model.form.fields.Field
import app.pinion.network.BaseService

import br.com.pinion.R

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSValue

@Keep
class PiDSL(
    context: Context,
    fields: List<Field>?,
    originalFields: List<Field>?,
    postInit: () -> Unit = {},
) {
    private val jsContext = JSContext()
    private val pidslRaw = context.resources.openRawResource(R.raw.pidsl)
        .bufferedReader().use { it.readText() }
    private val lodash = context.resources.openRawResource(R.raw.lodash)
        .bufferedReader().use { it.readText() }
    private lateinit var questionsJS: JSValue
    private var questionsJson: MutableState<String> = mutableStateOf("")
    // Holds the untouched original fields as JSON, and updateQuestionDSL restores questions from
    // it before each update.
    private var originalQuestionsJson: MutableState<String> = mutableStateOf("")
    // Set when a script fails; checkJump then reports no jump.
    private var scriptFailed = false

    private val moshi: Moshi =
        BaseService.moshi()
    private val listOfFieldType =
        Types.newParameterizedType(List::class.java, Field::class.java)
    private val answerType =
        Types.newParameterizedType(List::class.java, Any::class.java)
    private val adapter =
        moshi.adapter<List<Field>>(listOfFieldType)
    // Answers use their own Moshi instance built with MapJsonAdapter, not the BaseService one used
    // for fields.
    private val answerAdapter =
        Moshi.Builder()
            .add(MapJsonAdapter())
            .build().adapter<List<Any>>(answerType)

    init {
        // Both lists must be non-null, or this throws before any script loads. It must also run
        // before questions is defined below, since that line reads questionsJson.
        generateOriginalJson(fields!!, originalFields!!)
        // The handler is installed before any script runs, so errors while loading lodash or pidsl
        // are logged and set scriptFailed too.
        jsContext.setExceptionHandler {
            Log.e("PiDSL", "${it.error.name()}: ${it.message}\n${it.stack()}", it)
            scriptFailed = true
        }
        questionsJson.value.toString()
        jsContext.evaluateScript(lodash)
        jsContext.evaluateScript(pidslRaw)
        // The fields JSON is spliced into the script as a JS literal, which gives the scripts a
        // global questions array.
        jsContext.evaluateScript("var questions = ${questionsJson.value}")
        questionsJS = jsContext.property("questions")
        questionsJS.toJSON()

        postInit()
    }

    private fun generateOriginalJson(fields: List<Field>, originalFields: List<Field>) {
        val questionsJson = adapter.toJson(fields)
        val originalQuestionsJson = adapter.toJson(originalFields)
        this.questionsJson.value = questionsJson
        this.originalQuestionsJson.value = originalQuestionsJson

    }

    fun checkJump(qn: Int, answers: List<Any>): Int {
        questionsJS = jsContext.property("questions")
        questionsJS.toJSON()
        Log.println(Log.INFO, "PiDSL-CheckJump", "answers = ${answerAdapter.toJson(answers.toMutableList())}")
        // The JS number is cut to an Int, so 3.7 becomes 3. A failed script gives -1 (no jump).
        scriptFailed = false
        // For example, qn 4 with answers ["a", 2] evaluates checkJump(4, ["a",2]).
        val jump = jsContext.evaluateScript(
            "checkJump(" +
                    "$qn," +
                    " ${answerAdapter.toJson(answers.toMutableList())}" +
                    ")"
        ).toNumber()
        return if (scriptFailed) -1 else jump.toInt()
    }

    fun consistencyCheck(qn: Int, answers: List<Any>): String? {
        questionsJS = jsContext.property("questions")
        questionsJS.toJSON()
        Log.println(Log.INFO, "PiDSL-ConsistencyCheck", "answers = ${answerAdapter.toJson(answers.toMutableList())}")
        // The result is kept in the global cc so it can be read back as a property below.
        jsContext.evaluateScript(
            "var cc = consistencyCheck(" +
                    "$qn," +
                    " ${answerAdapter.toJson(answers.toMutableList())}" +
                    ")"
        )
        val jsValue = jsContext.property("cc")
        jsValue.toJSON()
        // A JS null becomes a Kotlin null, and any other value is returned in its string form.
        return if (jsValue.isNull) {
            null
        } else {
            jsValue.toString()
        }
    }

    fun updateQuestionDSL(qn: Int, answers: List<Any>): List<Field>? {
        // Every call resets questions to the original fields, so changes from earlier calls do not
        // pile up.
        jsContext.evaluateScript("questions = null; questions = ${originalQuestionsJson.value}")
        var temp = jsContext.property("questions")
        questionsJS = temp
        temp.toJSON()
        Log.println(Log.INFO, "PiDSL-updateQuestionDSL", "answers = ${answerAdapter.toJson(answers.toMutableList())}")
        Log.println(Log.INFO, "PiDSL-updateQuestionDSL", "questions JS before update DSL = ${questionsJS.toJSON()}")
        // Unlike the other calls, qn is passed in quotes as a JS string. Questions is read again
        // afterwards, so any change the script makes to that global is picked up.
        jsContext.evaluateScript(
            "updateQuestionDSL(" +
                    "'$qn'," +
                    " ${answerAdapter.toJson(answers.toMutableList())}" +
                    ")"
        )
        temp = jsContext.property("questions")
        questionsJS = temp
        Log.println(Log.INFO, "PiDSL-updateQuestionDSL", "questions JS after update DSL = ${temp.toJSON()}")
        // The rewritten questions are parsed back into fields, and Moshi's fromJson can return
        // null, which is why the return type is nullable.
        return adapter.fromJson(questionsJS.toJSON())
    }
}
