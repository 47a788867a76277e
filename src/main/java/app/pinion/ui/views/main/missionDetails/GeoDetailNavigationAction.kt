package app.pinion.ui.views.main.missionDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * Opens turn-by-turn navigation to the destination: 0 uses Google Maps, any other value uses Waze.
 */
class GeoDetailNavigationAction(
    private val shouldHaveBlackOverlay: MutableState<Boolean>,
    private val context: Context,
    private val destinationParameters: Ref.ObjectRef<List<Double>>,
    private val navigationApp: Int
) : Function0<Unit> {
    /**
     * destinationParameters.element must hold latitude at index 0 and longitude at index 1. Fewer
     * than two entries throws IndexOutOfBoundsException in either branch.
     */
    override fun invoke(): Unit {
        val destination: LatLng
        val gmmIntentUri: Uri
        val mapIntent: Intent

        when (navigationApp) {
            0 -> {
                // The overlay is cleared before the external app is launched, so it is gone when
                // the user returns.
                shouldHaveBlackOverlay.value = false
                destination = LatLng(destinationParameters.element[0], destinationParameters.element[1])
                // For latitude 52.5 and longitude 13.4 this gives "google.navigation:q=52.5,13.4".
                gmmIntentUri = Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}")

                // Create a Uri from an intent string. Use the result to create an Intent.
                mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps")

                // With the package fixed to Google Maps, startActivity throws
                // ActivityNotFoundException if Maps is not installed.
                context.startActivity(mapIntent)
            }
            else -> {
                shouldHaveBlackOverlay.value = false
                destination = LatLng(destinationParameters.element[0], destinationParameters.element[1])
                gmmIntentUri = Uri.parse("https://waze.com/ul?ll=${destination.latitude}%2C${destination.longitude}&navigate=yes")
                // No package is set, so the system picks any handler for the https link, such as
                // the Waze app or a browser.
                val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                context.startActivity(intent)
            }
        }
    }
}
