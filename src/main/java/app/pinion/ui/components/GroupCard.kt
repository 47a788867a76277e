/*
 * Draws mission-group cards and hosts an invisible Google MapView whose map is handed to a
 * MapSnapshotViewModel. GroupCard only displays a snapshot bitmap it is given, and shows a spinner
 * while that bitmap is null. MapSnapshotHost creates one MapView, requests its map asynchronously,
 * then stores it in vm.gmap and sets vm._ready to true. On disposal it tears the view down and
 * resets both fields. In between, lifecycle events and low-memory signals are forwarded to the
 * view.
 */
package app.pinion.ui.components

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.pinion.model.MissionGroup
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.MapSnapshotViewModel
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Card for a mission group with a map snapshot under its header; it is clickable only for a non-negative index.
@Composable
fun GroupCard(index: Int, group: MissionGroup, bitmap: Bitmap?, onClick: () -> Unit) {
    // The palette looked up from group.cardColor supplies the start and end colors of the gradient
    // behind the card content.
    val palette = pinionColors.getPaletteGradient(group.cardColor)
    val shape = RoundedCornerShape(10.dp)
    Card(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(vertical = 8.dp)
            .then(if (index >= 0) Modifier.clickable { onClick() } else Modifier)
            .shadow(5.dp, shape, ambientColor = Color.Black, spotColor = Color.Black),
        shape = shape,
        contentColor = Color.Transparent,
    ) {
        // The gradient uses the card's own shape so its corners line up with the card's rounded
        // edges.
        Column(modifier = Modifier.background(Brush.linearGradient(listOf(palette.startColor, palette.endColor)), shape)) {
            // The accepted flag is true only when status equals "accepted", false for any other
            // status and null when there is no status.
            CardHeader(
                group.title,
                group.timeToLiveFormatted,
                group.estimatedTimeFormatted,
                group.totalPoints,
                group.totalPay,
                if (group.status != null) group.status == "accepted" else null,
                group.featured
            )
            // The placeholder Box has the same height, padding and clip as the image, so the card
            // keeps its size when the bitmap arrives.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "Map snapshot",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(75.dp)
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(75.dp)
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = getPinionColors().cardsText)
                }
            }
            Steps(group.missions, false)
        }
    }
}

/**
 * Hidden host for a blank Google [MapView] used for map snapshots. The view is created once,
 * its lifecycle follows the composition's lifecycle, and [vm] receives the map once it is ready.
 * The view is laid out invisibly (alpha 0).
 */
@Composable
fun MapSnapshotHost(vm: MapSnapshotViewModel) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // remember has no keys, so one MapView is kept for the life of this composition and reused
    // across recompositions. onCreate runs with no saved state, and any error is swallowed.
    val view: MapView = remember {
        val opts = GoogleMapOptions().mapToolbarEnabled(false)
        MapView(context, opts).apply {
            try {
                onCreate(null)
            } catch (_: Throwable) {
            }
        }
    }

    // Request the map on the main thread and hand it to the view model.
    LaunchedEffect(view) {
        // getMapAsync is run on the main dispatcher. The callback sets gmap before _ready, so
        // anything reacting to _ready finds the map already stored.
        withContext(Dispatchers.Main) {
            try {
                view.getMapAsync { map ->
                    vm.gmap = map
                    vm._ready.value = true
                }
            } catch (_: Throwable) {
            }
        }
    }

    // Forward lifecycle events to the map view.
    DisposableEffect(lifecycle, view) {
        // Each event is mapped to the matching MapView call. ON_CREATE is ignored because onCreate
        // already ran when the view was remembered. When the observer is added to a RESUMED
        // lifecycle, it is replayed ON_CREATE, ON_START and ON_RESUME, so start and resume reach
        // the view at once.
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            try {
                when (event) {
                    Lifecycle.Event.ON_START -> view.onStart()
                    Lifecycle.Event.ON_RESUME -> view.onResume()
                    Lifecycle.Event.ON_PAUSE -> view.onPause()
                    Lifecycle.Event.ON_STOP -> view.onStop()
                    Lifecycle.Event.ON_DESTROY -> view.onDestroy()
                    else -> Unit
                }
            } catch (_: Throwable) {
            }
        }
        lifecycle.addObserver(observer)
        // The observer is removed first, and the view is then wound down by hand from the current
        // state. A RESUMED state gets pause, stop and destroy. STARTED gets stop and destroy.
        // CREATED gets only destroy. DESTROYED gets nothing, so onDestroy is not repeated after
        // ON_DESTROY was already forwarded.
        onDispose {
            lifecycle.removeObserver(observer)
            val state = lifecycle.currentState
            try {
                if (state.isAtLeast(Lifecycle.State.RESUMED)) view.onPause()
                if (state.isAtLeast(Lifecycle.State.STARTED)) view.onStop()
                if (state.isAtLeast(Lifecycle.State.CREATED)) view.onDestroy()
            } catch (_: Throwable) {
            }
            // Clearing both fields keeps the view model from holding or reporting a map whose view
            // has been destroyed.
            vm.gmap = null
            vm._ready.value = false
        }
    }

    // Pass low-memory signals from the context to the map view.
    DisposableEffect(view) {
        val callbacks = object : ComponentCallbacks {
            // Configuration changes are ignored; only onLowMemory is passed on.
            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {
                view.onLowMemory()
            }
        }
        // The callbacks are registered on the composition's context and unregistered from that
        // same context when the effect leaves.
        context.registerComponentCallbacks(callbacks)
        onDispose {
            context.unregisterComponentCallbacks(callbacks)
        }
    }

    // The factory returns the remembered view instead of building a new one. The view is measured
    // at full width and 128dp high but drawn at alpha 0.
    AndroidView(
        factory = { view },
        modifier = Modifier
            .height(128.dp)
            .fillMaxWidth()
            .alpha(0f),
    )
}
