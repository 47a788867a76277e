/*
 * Adds one draggable, numbered card per sort option to a lazy list. Each item is wrapped in
 * ReorderableItem under the state passed in, and its handle, built with draggableHandle, starts
 * the drag whose move that state's onMove callback applies. With sortOptionType "i", each option
 * is a list read as label first and image path last, and it is drawn as an ImageCard. Any other
 * type draws the option's text in a TextCard. While a card is dragged, its Surface container shows
 * a shadow.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.pinion.model.form.fields.SortField
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import coil.compose.AsyncImage

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Each option must suit the field's type: for "i" it must be a list whose first entry is the label
 * and whose last entry is the image path.
 */
fun LazyListScope.ZipViewContent(
    options: List<Any?>,
    field: SortField,
    reorderableState: ReorderableLazyListState,
    defaultModifier: Modifier,
    openWebview: (String) -> Unit
) {
    // Items are keyed by their value, the same key given to ReorderableItem, and the position
    // gives the shown number. So after a move the numbers follow the new order, and whatever item
    // lands third reads "3.".
    itemsIndexed(
        items = options,
        key = { _, item -> item.toString() }
    ) { index, currentItem ->
        ReorderableItem(
            reorderableState,
            key = currentItem.toString(),
        ) { isDragging ->
            when (field.sortOptionType) {
                "i" -> {
                    // Image options hold the label first and the image path last
                    val imageItem = currentItem as List<String>
                    // For example, ["Apple","a.png"] at index 0 reads "1. Apple".
                    val text = "${index + 1}. ${imageItem.first()}"

                    Box(defaultModifier) {
                        // The card gets the label, the image path and the field's classes, plus
                        // the handle and container built here.
                        ImageCard(
                            text = text,
                            imagePath = imageItem.last(),
                            dragButton = {
                                Box(
                                    modifier = Modifier
                                        .draggableHandle()
                                ) {
                                    // The handle is a round backdrop of 60% black behind a white
                                    // 24dp icon, so it stands out over the image.
                                    Box(
                                        modifier = Modifier
                                            .clip(shape = CircleShape)
                                            .background(
                                                Color.Black.copy(0.6f)
                                            ), contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            Icons.Filled.DragIndicator,
                                            tint = Color.White,
                                            contentDescription = "Drag Handle",
                                            modifier = Modifier
                                                .size(24.dp)
                                        )
                                    }
                                }
                            },
                            container = { content ->
                                Surface(
                                    shadowElevation = if (isDragging) 4.dp else 0.dp,
                                    shape = RoundedCornerShape(8.dp)
                                ) {
                                    // Shadow elevation is 4dp only while this item is being
                                    // dragged, and 0dp otherwise.
                                    content()
                                }
                            }
                        ) {
                            // A tap on the image card passes its path to openWebview, which in
                            // FormSortField opens it in a dialog.
                            openWebview(imageItem.last())
                        }
                    }
                }

                else -> {
                    // The option is written through a string template, so a value that is not a
                    // String shows its toString.
                    val text = "${index + 1}. $currentItem"

                    Box(defaultModifier) {
                        // Same handle and container as the image card, but with an empty click
                        // lambda, so tapping a text card does nothing.
                        TextCard(
                            text = text,
                            dragButton = {
                                Box(
                                    modifier = Modifier
                                        .draggableHandle()
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .clip(shape = CircleShape)
                                            .background(
                                                Color.Black.copy(0.6f)
                                            ), contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            Icons.Filled.DragIndicator,
                                            tint = Color.White,
                                            contentDescription = "Drag Handle",
                                            modifier = Modifier
                                                .size(24.dp)
                                        )
                                    }
                                }
                            },
                            container = { content ->
                                Surface(
                                    shadowElevation = if (isDragging) 4.dp else 0.dp,
                                    shape = RoundedCornerShape(8.dp)
                                ) {
                                    content()
                                }
                            }
                        ) {

                        }

                    }
                }
            }
        }
    }
}

// The two cards ZipViewContent draws, written from its calls (the compiled calls also passed the
// field's style classes, which no model in the tree carries): the container wraps a row of the
// image (for ImageCard), the numbered label and the drag handle; a tap runs onClick.

@Composable
private fun ImageCard(
    text: String,
    imagePath: String,
    dragButton: @Composable () -> Unit,
    container: @Composable (@Composable () -> Unit) -> Unit,
    onClick: () -> Unit,
) {
    container {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(model = imagePath, contentDescription = text, modifier = Modifier.size(64.dp))
            Text(text = text, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
            dragButton()
        }
    }
}

@Composable
private fun TextCard(
    text: String,
    dragButton: @Composable () -> Unit,
    container: @Composable (@Composable () -> Unit) -> Unit,
    onClick: () -> Unit,
) {
    container {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = text, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
            dragButton()
        }
    }
}
