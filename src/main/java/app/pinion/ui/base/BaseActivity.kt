/*
 * Abstract ComponentActivity subclass with no members, serving as a shared activity parent.
 */
package app.pinion.ui.base

import androidx.activity.ComponentActivity

abstract class BaseActivity : ComponentActivity() {

}
