/*
 * Each test builds a fresh PiDSL from two freshly built copies of a four-question form and checks
 * its three queries: checkJump gives the target of a question's jump rules, consistencyCheck gives
 * the message of a broken check, and updateQuestionDSL gives the questions with answers filled
 * into their {{n}} placeholders. Answers are positional, so answers[i] in a rule reads element i
 * of the list passed in. Nothing is shared between tests.
 */
package app.pinion.model.form.pidsl

import app.pinion.model.form.fields.ConsistencyCheck
import app.pinion.model.form.fields.Logic
import app.pinion.model.form.fields.NumberField
import app.pinion.model.form.fields.TextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The form's branching rules: jumps, consistency checks and answers merged into questions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PiDSLTest {
    /**
     * A new list is built on every call, so PiDSL's two arguments are separate objects.
     */
    private fun questions() = listOf(
        TextField().apply {
            question = "Do you own a car?"
            // Rules are tried in order. "no" meets the first rule and gives 3; "maybe" fails the
            // first and meets the second, giving 2.
            logicDsl = listOf(Logic("answers[0] == 'no'", "3"), Logic("answers[0] == 'maybe'", "2"))
        },
        NumberField().apply {
            question = "How many people live with you?"
            consistencyCheck = listOf(ConsistencyCheck("answers[1] >= 0", "No negative numbers"))
        },
        NumberField().apply {
            question = "How many of them drive?"
            // This check compares two answers. With answers [yes, 1, 3] it tests 3 <= 1, which
            // fails, so its message comes back.
            consistencyCheck = listOf(ConsistencyCheck("answers[2] <= answers[1]", "More drivers than people"))
        },
        TextField().apply { question = "Thanks, {{0}} / {{2}}!" },
    )

    private fun piDSL() = PiDSL(RuntimeEnvironment.getApplication(), questions(), questions())

    @Test
    fun jumpsToTheTargetOfTheFirstRuleThatHolds() {
        val dsl = piDSL()
        assertEquals(3, dsl.checkJump(0, listOf("no")))
        assertEquals(2, dsl.checkJump(0, listOf("maybe")))
        // "yes" meets neither rule, and -1 stands for no jump.
        assertEquals(-1, dsl.checkJump(0, listOf("yes")))
        assertEquals(-1, dsl.checkJump(1, listOf("yes", 2))) // a question without rules
        assertEquals(-1, dsl.checkJump(0, emptyList())) // a rule that can't be evaluated doesn't hold
    }

    @Test
    fun consistencyCheckGivesTheMessageOfTheFirstBrokenRule() {
        val dsl = piDSL()
        // The check 2 <= 4 holds, and null means no check is broken.
        assertNull(dsl.consistencyCheck(2, listOf("yes", 4, 2)))
        assertEquals("More drivers than people", dsl.consistencyCheck(2, listOf("yes", 1, 3)))
        // Question 1 is checked against its own rule: -1 >= 0 fails.
        assertEquals("No negative numbers", dsl.consistencyCheck(1, listOf("yes", -1)))
    }

    @Test
    fun updateMergesAnswersIntoTheOriginalQuestions() {
        val dsl = piDSL()
        // Answer 0 ("no") and answer 2 (1) fill {{0}} and {{2}} in the last question, at index 3.
        assertEquals("Thanks, no / 1!", dsl.updateQuestionDSL(2, listOf("no", 3, 1))!![3].question)
        // each update starts again from the original questions
        val again = dsl.updateQuestionDSL(2, listOf(listOf("a", "b"), 3, 2))!!
        // A list answer is joined with ", ". Had the first update's filled text been kept, the
        // placeholders would be gone and this text could not appear.
        assertEquals("Thanks, a, b / 2!", again[3].question)
        // Merging keeps each field's kind, so index 1 is still a NumberField.
        assertEquals(NumberField::class.java, again[1].javaClass)
    }
}
