/*
 * Profile levels, each with a title, a mascot image and the point total at which the next level
 * begins.
 */
package app.pinion.utils

import androidx.annotation.Keep
import br.com.pinion.R

@Keep
enum class UserLevels(val levelTitle: Int, val mascotImage: Int, val nextLevelPoints: Double) {
    EGG(R.string.profile_level_egg, R.drawable.profile_mascot_egg, 1000.0),
    BABY(R.string.profile_level_baby, R.drawable.profile_mascot_baby, 3000.0),
    CHILD(R.string.profile_level_child, R.drawable.profile_mascot_child, 5000.0),
    TEEN(R.string.profile_level_teen, R.drawable.profile_mascot_teen, 10000.0),
    EAGLE(R.string.profile_level_eagle, R.drawable.profile_mascot_eagle, 20000.0),
    ROYCE(R.string.profile_level_royce, R.drawable.profile_mascot_royce, 30000.0),
    NINJA(R.string.profile_level_ninja, R.drawable.profile_mascot_ninja, 40000.0),
    BRUCE(R.string.profile_level_bruce, R.drawable.profile_mascot_bruce, 50000.0),
    IMPERIAL(R.string.profile_level_imperial, R.drawable.profile_mascot_imperial, 70000.0),
    ELDER(R.string.profile_level_elder, R.drawable.profile_mascot_elder, 100000.0),
    PHOENIX(R.string.profile_level_phoenix, R.drawable.profile_mascot_phoenix, 100000.0);
    companion object {
        /**
         * Returns the current and the next level for a point total, using half-open bands that
         * include the lower bound and exclude the upper one. For example, 4500.0 falls in 3000 to
         * 5000 and gives (CHILD, TEEN), while exactly 5000.0 gives (TEEN, EAGLE). Negative totals
         * give (EGG, BABY). Totals of 100000.0 or more give (PHOENIX, PHOENIX), and so does NaN,
         * because every comparison fails and the else branch runs.
         */
        fun getUserLevels(points: Double): Pair<UserLevels, UserLevels> = when {
            points < 1000.0 ->
                Pair(EGG, BABY)

            1000.0 <= points && points < 3000.0 ->
                Pair(BABY, CHILD)

            3000.0 <= points && points < 5000.0 ->
                Pair(CHILD, TEEN)

            5000.0 <= points && points < 10000.0 ->
                Pair(TEEN, EAGLE)

            10000.0 <= points && points < 20000.0 ->
                Pair(EAGLE, ROYCE)

            20000.0 <= points && points < 30000.0 ->
                Pair(ROYCE, NINJA)

            30000.0 <= points && points < 40000.0 ->
                Pair(NINJA, BRUCE)

            40000.0 <= points && points < 50000.0 ->
                Pair(BRUCE, IMPERIAL)

            50000.0 <= points && points < 70000.0 ->
                Pair(IMPERIAL, ELDER)

            70000.0 <= points && points < 100000.0 ->
                Pair(ELDER, PHOENIX)

            else -> Pair(PHOENIX, PHOENIX)
        }
    }
}
