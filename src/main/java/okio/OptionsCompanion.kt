/*
 * Builds the compact integer trie behind an Options selector from a set of byte strings, checks
 * the running device against a few fixed manufacturer and model combinations, and shows a
 * full-screen Compose dialog for answering the view model's current profile data point. The `of`
 * function sorts the options, maps each sorted position back to its caller index, drops options
 * that can never win, and then has buildTrieRecursive write the trie as big-endian ints into a
 * Buffer. Each trie node starts at an absolute int offset, and a result int is either a caller
 * index (zero or more) or the negated offset of a child node. PdpModal collects the view model's
 * flows as state, shows toasts for its error and success events, and hides the dialog while any
 * blocking flag is set.
 */
package okio

import android.annotation.SuppressLint
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.pinion.R
import app.pinion.ui.views.pdp.PdpForm
import app.pinion.ui.views.pdp.TopBar
import app.pinion.viewmodel.ProfileDataPointsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Writes one trie node for the sorted range [fromIndex, toIndex) at byte position
 * byteStringOffset, followed by all of its child nodes. A select node holds the choice count,
 * prefixIndex, one byte per choice and one result per choice; a scan node holds the negated prefix
 * length, prefixIndex, the prefix bytes and one result. Example with "abc" and "abd": a scan node
 * [-2, -1, 'a', 'b', -5] is followed at offset 5 by a select node [2, -1, 'c', 'd', 0, 1].
 */
fun buildTrieRecursive(
  nodeOffset: Long,
  node: Buffer,
  byteStringOffset: Int,
  byteStrings: MutableList<ByteString>,
  fromIndex: Int,
  toIndex: Int,
  indexes: MutableList<Int>,
) {
  // The range must hold at least one string, and every string in it must reach the current byte
  // offset.
  require(fromIndex < toIndex)

  for (i in fromIndex until toIndex) {
    val byteString = byteStrings[i]
    require(byteString.size >= byteStringOffset)
  }

  // nodeOffset is the absolute int offset at which the buffer `node` begins, so nodeOffset plus
  // node.size / 4 is where this node starts.
  var fromIndex = fromIndex
  var from = byteStrings[fromIndex]
  val to = byteStrings[toIndex - 1]

  var prefixIndex = -1
  // Because the range is sorted, only its first string can end exactly at this offset; its caller
  // index goes in the node's second int, and -1 there means no option ends here.
  if (byteStringOffset == from.size) {
    prefixIndex = indexes[fromIndex]
    fromIndex++
    from = byteStrings[fromIndex]
  }

  // The first and last strings differ at this byte, so the sorted range splits into several byte
  // groups and gets a select node.
  if (from[byteStringOffset] != to[byteStringOffset]) {
    var selectChoiceCount = 1
    for (i in fromIndex + 1 until toIndex) {
      if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
        selectChoiceCount++
      }
    }

    // Child nodes start after this node's header of 2 ints plus a byte and a result for each
    // choice.
    var childNodesOffset = nodeOffset + node.size / 4 + 2 + selectChoiceCount * 2

    node.writeInt(selectChoiceCount)
    node.writeInt(prefixIndex)

    for (i in fromIndex until toIndex) {
      val rangeByte = byteStrings[i][byteStringOffset]
      if (i == fromIndex || rangeByte != byteStrings[i - 1][byteStringOffset]) {
        // Bytes are stored unsigned (0 to 255) in ascending order, because the sorted input yields
        // each distinct byte once and in order.
        node.writeInt(rangeByte and 0xff)
      }
    }

    val childNodes = Buffer()
    var rangeStart = fromIndex
    while (rangeStart < toIndex) {
      val rangeByte = byteStrings[rangeStart][byteStringOffset]
      var rangeEnd = toIndex
      for (i in rangeStart + 1 until toIndex) {
        if (rangeByte != byteStrings[i][byteStringOffset]) {
          rangeEnd = i
          break
        }
      }
      // A group of a single string that ends right after this byte resolves directly to that
      // string's caller index instead of pointing to a child node.
      if (rangeStart + 1 == rangeEnd &&
        byteStringOffset + 1 == byteStrings[rangeStart].size
      ) {
        node.writeInt(indexes[rangeStart])
      } else {
        // The result is the negated absolute offset of the child that is about to be appended to
        // childNodes.
        node.writeInt((childNodesOffset + childNodes.size / 4).toInt() * -1)
        buildTrieRecursive(
          nodeOffset = childNodesOffset,
          node = childNodes,
          byteStringOffset = byteStringOffset + 1,
          byteStrings = byteStrings,
          fromIndex = rangeStart,
          toIndex = rangeEnd,
          indexes = indexes,
        )
      }
      rangeStart = rangeEnd
    }

    // Children are appended only after the whole header has been written, so the offsets computed
    // above line up.
    node.writeAll(childNodes)
  } else {
    // Every string in the range shares this byte, so a scan node covers the run of bytes they all
    // share.
    var commonPrefixLen = 0
    val scanByteCount = minOf(from.size, to.size)
    for (i in byteStringOffset until scanByteCount) {
      if (from[i] == to[i]) {
        commonPrefixLen++
      } else {
        break
      }
    }

    // The header is 2 ints, then the prefix bytes, then 1 result int, which puts the children at
    // offset 2 + commonPrefixLen + 1.
    var childNodesOffset = nodeOffset + node.size / 4 + 2 + commonPrefixLen + 1L

    // A negative first int marks a scan node, while a select node stores a non-negative count.
    node.writeInt(commonPrefixLen.unaryMinus())
    node.writeInt(prefixIndex)
    for (i in byteStringOffset until byteStringOffset + commonPrefixLen) {
      node.writeInt(from[i] and 0xff)
    }
    if (fromIndex + 1 == toIndex) {
      // We were unable to build a 'select' because there's only one option. Skip!
      check(byteStringOffset + commonPrefixLen == byteStrings[fromIndex].size)
      node.writeInt(indexes[fromIndex])
      return
    }

    // Child nodes immediately follow the 'scan'.
    val childNodes = Buffer()
    node.writeInt((childNodesOffset + childNodes.size / 4).toInt() * -1)
    buildTrieRecursive(
      nodeOffset = childNodesOffset,
      node = childNodes,
      byteStringOffset = byteStringOffset + commonPrefixLen,
      byteStrings = byteStrings,
      fromIndex = fromIndex,
      toIndex = toIndex,
      indexes = indexes,
    )

    node.writeAll(childNodes)
  }
}

/**
 * Returns an Options whose trie results are indexes into the caller's original argument order.
 */
fun of(vararg byteStrings: ByteString): Options {
  if (byteStrings.isEmpty()) {
    // No options: a trie whose only result is -1.
    return Options(arrayOf<ByteString>(), intArrayOf(0, -1))
  }

  // Sorting groups strings with shared prefixes next to each other, which buildTrieRecursive
  // depends on.
  val list = byteStrings.toMutableList()
  list.sort()
  val indexes = ArrayList<Int>(list.size)
  for (i in 0 until list.size) {
    indexes.add(-1)
  }
  // indexes[sortedPosition] records the caller position of each string, for example caller ["b",
  // "a"] gives indexes [1, 0].
  byteStrings.forEachIndexed { callerIndex, byteString ->
    indexes[list.binarySearch(byteString)] = callerIndex
  }
  // After sorting, an empty string would sit at position 0, so checking only the first element
  // covers the whole list.
  require(list[0].size > 0) { "the empty byte string is not a supported option" }

  // Drop options that can never be returned because an earlier option is their prefix.
  var current = 0
  // A longer option is dropped when a shorter prefix of it was passed earlier by the caller.
  // Caller ["ab", "abc"] removes "abc", while caller ["abc", "ab"] keeps both.
  while (current < list.size) {
    val prefix = list[current]
    var candidate = current + 1
    while (candidate < list.size) {
      val byteString = list[candidate]
      if (!byteString.startsWith(prefix)) break
      // Equal strings sort next to each other, so a duplicate shows up here as a prefix of the
      // same length.
      require(byteString.size != prefix.size) { "duplicate option: $byteString" }
      if (indexes[candidate] > indexes[current]) {
        list.removeAt(candidate)
        indexes.removeAt(candidate)
      } else {
        candidate++
      }
    }
    current++
  }

  val trieBytes = Buffer()
  buildTrieRecursive(
    nodeOffset = 0L,
    node = trieBytes,
    byteStringOffset = 0,
    byteStrings = list,
    fromIndex = 0,
    toIndex = list.size,
    indexes = indexes,
  )

  // Each 4-byte group written by writeInt is read back as one trie entry.
  val trie = IntArray((trieBytes.size / 4).toInt())
  for (i in trie.indices) {
    trie[i] = trieBytes.readInt()
  }

  // The caller array is passed in caller order, which matches the indexes stored in the trie.
  return Options(byteStrings.copyOf(), trie)
}

/**
 * Each device check is case-insensitive, accepts either the manufacturer or the brand field, and
 * requires an exact model name.
 */
fun isBluStudioX10(): Boolean =
  (Build.MANUFACTURER.equals("Blu", ignoreCase = true) || Build.BRAND.equals("Blu", ignoreCase = true)) && "studio x10".equals(Build.MODEL, ignoreCase = true)

fun isItelW6004(): Boolean =
  (Build.MANUFACTURER.equals("Itel", ignoreCase = true) || (Build.BRAND.equals("Itel", ignoreCase = true))) && "itel w6004".equals(Build.MODEL, ignoreCase = true)

fun isMotoE13(): Boolean =
  (Build.MANUFACTURER.equals("Motorola", ignoreCase = true) || Build.BRAND.equals("Motorola", ignoreCase = true)) && "moto e13".equals(Build.MODEL, ignoreCase = true)

fun isPositivoTwist2Pro(): Boolean =
  (Build.MANUFACTURER.equals("Positivo", ignoreCase = true) || Build.BRAND.equals("Positivo", ignoreCase = true)) && "twist 2 pro".equals(Build.MODEL, ignoreCase = true)

/**
 * This check matches any model string that begins with the model-number prefix rather than one
 * exact name.
 */
fun isSamsungA53(): Boolean =
  (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) || Build.BRAND.equals("Samsung", ignoreCase = true)) && Build.MODEL.startsWith("SM-A536")

/**
 * This check matches on the Build.DEVICE codename, which accepts either of two variants.
 */
fun isSamsungTabA8(): Boolean =
  (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) || Build.BRAND.equals("Samsung", ignoreCase = true)) &&
    ("gta8".equals(Build.DEVICE, ignoreCase = true) || "gta8wifi".equals(Build.DEVICE, ignoreCase = true))

fun isVivo1805(): Boolean =
  (Build.MANUFACTURER.equals("Vivo", ignoreCase = true) || Build.BRAND.equals("Vivo", ignoreCase = true)) && "vivo 1805".equals(Build.MODEL, ignoreCase = true)

@SuppressLint("LocalContextGetResourceValueCall")
@Composable
fun PdpModal(viewModel: ProfileDataPointsViewModel) {
    // remember keeps a single scope across recompositions, and this scope is shared by TopBar and
    // PdpForm.
    val scope = remember { CoroutineScope(Dispatchers.Default) }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The form's height is 75% of the screen height, in dp.
    val height = configuration.screenHeightDp * 0.75f

    val pdp by viewModel.currentPdp.collectAsState()
    val answer by viewModel.currentAnswer.collectAsState()
    // PdpForm receives this flag, which becomes true once the dialog's content first composes.
    val debutAnimationRef = remember { mutableStateOf(false) }
    val isSending by viewModel.isSending.collectAsState()
    val isPushPending by viewModel.isPushPending.collectAsState()
    val isOnboardingActive by viewModel.isOnboardingActive.collectAsState()
    val isBottomSheetOpen by viewModel.isBottomSheetVisible.collectAsState()

    // Runs once when PdpModal enters composition, using substring checks that are looser than
    // isMotoE13.
    LaunchedEffect(Unit) {
        if (Build.MANUFACTURER.contains("Motorola", ignoreCase = true) ||
            Build.MANUFACTURER.contains("Moto E13", ignoreCase = true) ||
            Build.BRAND.contains("Motorola", ignoreCase = true) ||
            Build.MODEL.contains("Moto E13", ignoreCase = true)
        ) {
            viewModel.loadEncryptionPrimitive()
        }
    }

    // Each emission shows one short toast, and keying on the flow object restarts collection only
    // if the view model exposes a different flow instance.
    LaunchedEffect(viewModel.showNoSelectionError) {
        viewModel.showNoSelectionError.collect {
            Toast.makeText(context, context.getString(R.string.selectAnOption), Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(viewModel.showSendAnswerError) {
        viewModel.showSendAnswerError.collect {
            Toast.makeText(context, context.getString(R.string.messageFailedToSend), Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(viewModel.showSendSuccessToast) {
        viewModel.showSendSuccessToast.collect {
            Toast.makeText(context, context.getString(R.string.messageSentSuccessfully), Toast.LENGTH_SHORT).show()
        }
    }

    // The effects above are registered before this early return, so event toasts still appear
    // while the dialog is hidden.
    if (pdp == null || isPushPending || isOnboardingActive || isBottomSheetOpen) {
        return
    }

    // The dialog can't be dismissed by back press or outside taps, and turning off the platform
    // default width lets the Surface fill the whole window.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
    ) {
        LaunchedEffect(Unit) {
            debutAnimationRef.value = true
        }

        val context = LocalContext.current

        // On API 34 and higher the surface has square corners and pads for the system bars; older
        // versions use rounded corners and no inset padding.
        val surfaceShape = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RoundedCornerShape(0.dp)
        } else {
            RoundedCornerShape(45.dp)
        }

        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = surfaceShape,
            color = MaterialTheme.colorScheme.surface
        ) {

            val modifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Modifier
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .verticalScroll(rememberScrollState())
            } else {
                Modifier.verticalScroll(rememberScrollState())
            }
            // The device checks choose the horizontal padding: 8dp on one model, none on another,
            // and 16dp on all other devices.
            Column(modifier = modifier.then(when {
                isItelW6004() -> Modifier.padding(horizontal= 8.dp)
                isMotoE13() -> Modifier
                else -> Modifier.padding(horizontal = 16.dp)
            }
        )) {
                TopBar(
                    viewModel,
                    context = context,
                    scope = scope
                )

                PdpForm(
                    model = viewModel,
                    scope = scope,
                    pdp = pdp,
                    height = height,
                    answer = answer,
                    debutAnimationRef = debutAnimationRef,
                    isSending = isSending
                )
            }
        }
    }
}
