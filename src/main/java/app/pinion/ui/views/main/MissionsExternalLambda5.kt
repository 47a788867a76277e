/*
 * Builds a string key from a list index: the mission's id followed by its explorerId or
 * locationId, as classId selects.
 */
package app.pinion.ui.views.main

import app.pinion.model.Mission

internal class MissionsExternalLambda5(private val `$classId`: Int, private val `$list`: List<Mission>): Function1<Int, String> {
  override fun invoke(it: Int): String = when (`$classId`) {
      2 -> {
          val item = `$list`[it]
                // A null explorerId adds nothing, leaving the id alone.
                item.id + (item.explorerId ?: "")
      }
        else -> {
          val item = `$list`[it]
                item.id + (item.locationId ?: "")
      }
  }
}
