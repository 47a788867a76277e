/*
 * Declares an empty ViewModel subclass that adds no state or behaviour.
 */
package app.pinion.ui.views.dev

import androidx.lifecycle.ViewModel

class DevSettingsEntryViewModel : ViewModel()
