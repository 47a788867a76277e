/*
 * Renders one of several small Compose fragments chosen by an integer id, all driven by the single
 * MutableState<Boolean> passed in. Ids 0 to 2 ignore the scope argument: a padded row with a
 * logout button that sets the flag to true, and two icons that show Stop while the flag is true.
 * Every other id casts scope to Coil's SubcomposeAsyncImageScope and shows a drawable placeholder
 * while the image is loading or has failed, or the loaded content otherwise. Those image slots
 * also draw a centered spinner over the image while the flag is true. Because the flag is read
 * during composition, changing it recomposes whichever slot is showing.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.pinion.R
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

// Shared content body for several settings-screen slots; classId selects the slot and with it the type of scope.
class SettingsScreenLambda(

    private val showLogoutDialog: MutableState<Boolean>,

    private val classId: Int


) {

    /**
     * The operator lets an instance be called like a composable lambda. Scope is typed Any so that
     * one class can serve both the scope-less slots and the image slots, but ids 3 and above throw
     * ClassCastException unless a SubcomposeAsyncImageScope is passed.
     */
    @Composable
    operator fun invoke(scope: Any) {

        // Any id outside 0 to 5, negatives included, lands in the final else branch, which also
        // casts scope.
        when (classId) {
            0 -> {

                Row(

                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 32.dp),

                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // remember keeps the same callback instance across recompositions, so
                    // LogoutButton receives a stable lambda. The callback only sets the flag to
                    // true; nothing in this class sets it back to false.
                    LogoutButton(remember { { showLogoutDialog.value = true } })

                }

            }
            1 -> {

                // Reading showLogoutDialog.value here subscribes this slot to the state, so
                // flipping the flag swaps PlayArrow for Stop on the next recomposition.
                Icon(

                    imageVector = if (showLogoutDialog.value) Icons.Filled.Stop else Icons.Filled.PlayArrow,

                    contentDescription = "record button icon",

                    modifier = Modifier.size(36.dp)
                )

            }
            2 -> {

                // Uses the same flag switch as id 1, but with Mic in place of PlayArrow and 42 dp
                // instead of 36 dp.
                Icon(

                    imageVector = if (showLogoutDialog.value) Icons.Filled.Stop else Icons.Filled.Mic,

                    contentDescription = "record button icon",

                    modifier = Modifier.size(42.dp)
                )

            }
            // with() brings painter and align into reach from the Coil scope, which is also a
            // BoxScope, so children can be aligned inside the image box.
            3 -> with(scope as SubcomposeAsyncImageScope) {

                // Loading and Error both show the placeholder, so a failed load looks the same as
                // one still in progress. Empty and Success fall through to the loaded content.
                when (painter.state) {
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {

                        // The placeholder is capped at 360 dp tall and 70% of the width.
                        // ContentScale.Fit keeps its aspect ratio inside that area.
                        Image(

                            painter = painterResource(R.drawable.vrf_docs_placeholder_rg),

                            contentDescription = "rg",

                            modifier = Modifier.height(360.dp).fillMaxWidth(.7f).align(Alignment.Center), contentScale = ContentScale.Fit
                        )
                    }

                    else -> SubcomposeAsyncImageContent()

                }

                // The spinner is emitted after the image, so it is layered on top. It appears
                // whenever the flag is true, whatever the painter state.
                if (showLogoutDialog.value) {

                    // The 64 dp box is centered in the image area. The spinner's own align centers
                    // it inside the box despite contentAlignment being TopStart.
                    Box(
                        modifier = Modifier.align(
                            Alignment.Center
                        ).size(64.dp), contentAlignment = Alignment.TopStart
                    ) {

                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                    }

                }

            }
            // Behaves like id 3, differing only in the placeholder drawable and its description.
            4 -> with(scope as SubcomposeAsyncImageScope) {

                when (painter.state) {
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {

                        Image(

                            painter = painterResource(R.drawable.vrf_docs_placeholder_cpf),

                            contentDescription = "cpf",

                            modifier = Modifier.height(360.dp).fillMaxWidth(.7f).align(Alignment.Center), contentScale = ContentScale.Fit
                        )
                    }

                    else -> SubcomposeAsyncImageContent()

                }

                if (showLogoutDialog.value) {

                    Box(
                        modifier = Modifier.align(
                            Alignment.Center
                        ).size(64.dp), contentAlignment = Alignment.TopStart
                    ) {

                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                    }

                }

            }
            // Behaves like id 3, differing only in the placeholder drawable and its description.
            5 -> with(scope as SubcomposeAsyncImageScope) {

                when (painter.state) {
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {

                        Image(

                            painter = painterResource(R.drawable.vrf_docs_placeholder_cnh),

                            contentDescription = "cnh",

                            modifier = Modifier.height(360.dp).fillMaxWidth(.7f).align(Alignment.Center), contentScale = ContentScale.Fit
                        )
                    }

                    else -> SubcomposeAsyncImageContent()

                }

                if (showLogoutDialog.value) {

                    Box(
                        modifier = Modifier.align(
                            Alignment.Center
                        ).size(64.dp), contentAlignment = Alignment.TopStart
                    ) {

                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                    }

                }

            }
            else -> with(scope as SubcomposeAsyncImageScope) {

                when (painter.state) {
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {

                        // Unlike the other placeholders, this one has no height cap and is drawn
                        // at 20% opacity, so it appears faint.
                        Image(

                            painter = painterResource(R.drawable.vrf_docs_placeholder_selfie),

                            contentDescription = "selfie",

                            modifier = Modifier.fillMaxWidth(.7f).alpha(0.2f).align(Alignment.Center), contentScale = ContentScale.Fit
                        )
                    }

                    else -> SubcomposeAsyncImageContent()

                }

                if (showLogoutDialog.value) {

                    Box(
                        modifier = Modifier.align(
                            Alignment.Center
                        ).size(64.dp), contentAlignment = Alignment.TopStart
                    ) {

                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                    }

                }

            }
        }
    }

}
