package app.pinion.ui.views.support

// What the support route hands the screen (RootNavGraph's support/{supportContext}?... entry):
// optional arguments that are absent arrive as empty strings, the location permission as a state
// or null. Written from that call, which is its only record.
data class SupportArguments(
    val supportContext: String,
    val missionId: String,
    val locId: String,
    val explorerId: String,
    val transactionType: String,
    val id: String,
    val locPermissionState: LocPermissionState?
)

enum class LocPermissionState { GRANTED, DENIED }
