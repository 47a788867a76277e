/*
 * Holds the wallet screen's state: pending transactions, two paged transaction histories, loading
 * flags, a dialog message and a review-prompt flag, exposed as Compose state, LiveData or flows.
 * Loads run through suspend helpers that call the transaction repository, store the results, and
 * send failures either to a one-shot network-error flow or to the info dialog. Construction
 * fetches the user and the first page of each history, and later pages load only after the UI
 * raises a page counter and calls a next-page method. A withdrawal first checks email and document
 * verification, then picks Pix or PayPal from the feature flag.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pinion.model.PixResponse
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.model.WithdrawType
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.FeatureFlagRepository
import app.pinion.repository.PixRepository
import app.pinion.repository.TransactionRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.VrfStatus

import br.com.pinion.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WalletViewModel(
    private val application: Application,
    private val authRepository: AuthRepository,
    featureFlagRepository: FeatureFlagRepository,
    val userRepository: UserRepository,
    private val transactionRepository: TransactionRepository,
    private val pixRepository: PixRepository
) : ViewModel() {
    /**
     * Lazy, so the application context is looked up on first use; it is used for string lookups
     * and toasts.
     */
    private val context by lazy { application.applicationContext }

    val user = authRepository.loggedUser
    val featureFlag = featureFlagRepository.featureFlag
    val showInfoDialog = mutableStateOf(false)
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends and succeeds while a
     * collector is busy; if the slot is already full, the new message is dropped.
     */
    private val _networkErrorMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val networkErrorMessage = _networkErrorMessage.asSharedFlow()

    private val _pendingTransactions = MutableLiveData<List<PendingWalletTransaction>>()
    val pendingTransactions: LiveData<List<PendingWalletTransaction>> = _pendingTransactions
    /**
     * A snapshot state list, so each addAll recomposes readers; it is exposed only as a read-only
     * List.
     */
    private val _successTransactions = mutableStateListOf<SuccessfulWalletTransaction>()
    val successTransactions: List<SuccessfulWalletTransaction> = _successTransactions
    private val _otherTransactions = mutableStateListOf<OtherWalletTransaction>()
    val otherTransactions: List<OtherWalletTransaction> = _otherTransactions
    val selectedTab = mutableIntStateOf(0)
    /**
     * Page numbers are 1-based; a load requests offset (page - 1) * pageSize, so page 3 asks for
     * offset 20, limit 10.
     */
    val successPageNumber = mutableIntStateOf(1)
    val otherPageNumber = mutableIntStateOf(1)
    /**
     * Scroll positions are kept in the ViewModel, so they outlive the composables that read them.
     */
    val successScrollPosition = mutableIntStateOf(0)
    val otherScrollPosition = mutableIntStateOf(0)
    val dialogMessage = mutableStateOf<String?>(null)
    val loading = mutableStateOf(false)
    val loadingTransactions = mutableStateOf(false)
    val pageSize = 10

    /**
     * Set from a withdraw response or by the two toggle methods below.
     */
    private val _localShouldAskForPlayStoreReview = MutableStateFlow(false)
    val localShouldAskForPlayStoreReview = _localShouldAskForPlayStoreReview.asStateFlow()

    override fun onCleared() {
    }

    init {
        val canFetchData = mutableStateOf(false)
        // The user fetch and both first-page loads run in order inside one coroutine, so each
        // request waits for the previous one to finish.
        viewModelScope.launch {
            userRepository.fetchUserFromApi(true)
            getSuccessfulWalletTransactions()
            getOtherWalletTransactions()
        }
        // Reads the user the auth repository holds right now; it does not wait for the fetch
        // launched above.
        canFetchData.value = user.value != null
        // Without a logged-in user, trigger the automatic logout
        if (!canFetchData.value) {
            authRepository.autologout.value =
                419
        }
    }

    /**
     * Loads the page chosen by successPageNumber and appends it, so the list grows page by page;
     * it returns the repository response to the caller.
     */
    private suspend fun getSuccessfulWalletTransactions() =
        run {
            loading.value = true
            loadingTransactions.value = true
            val response =
                transactionRepository.getSuccessWalletTransactions((successPageNumber.intValue - 1) * pageSize, pageSize)
            when (response) {
                is Resource.Success -> {
                    _successTransactions.addAll(response.data!!)
                }
                else -> {
                    if (response.isNetworkError()) {
                        _networkErrorMessage.tryEmit(response.userMessage(context))
                    } else {
                        dialogMessage.value = response.userMessage(context)
                        showInfoDialog.value = true
                    }
                }
            }
            // Cleared on both outcomes, so the spinner stops after an error too; the
            // other-transactions helper sets and clears the same two flags.
            loading.value = false
            loadingTransactions.value = false
            response
        }

    /**
     * Same flow as the successful-transactions loader, driven by otherPageNumber and appending to
     * the other list.
     */
    private suspend fun getOtherWalletTransactions() =
        run {
            loading.value = true
            loadingTransactions.value = true
            val response =
                transactionRepository.getOtherWalletTransactions((otherPageNumber.intValue - 1) * pageSize, pageSize)
            when (response) {
                is Resource.Success -> {
                    _otherTransactions.addAll(response.data!!)
                }
                else -> {
                    if (response.isNetworkError()) {
                        _networkErrorMessage.tryEmit(response.userMessage(context))
                    } else {
                        dialogMessage.value = response.userMessage(context)
                        showInfoDialog.value = true
                    }
                }
            }
            loading.value = false
            loadingTransactions.value = false
            response
        }

    /**
     * Unlike the paged loaders, this replaces the whole pending list, turns null data into an
     * empty list and leaves loadingTransactions alone; callers supply the coroutine scope.
     */
    suspend fun getPendingWalletTransactions() =
        run {
            loading.value = true
            val response =
                transactionRepository.getPendingWalletTransactions()
            when (response) {
                is Resource.Success -> {
                    _pendingTransactions.value = response.data ?: listOf()
                }
                else -> {
                    if (response.isNetworkError()) {
                        _networkErrorMessage.tryEmit(response.userMessage(context))
                    } else {
                        dialogMessage.value = response.userMessage(context)
                        showInfoDialog.value = true
                    }
                }
            }
            loading.value = false
            response
        }

    /**
     * The caller must raise otherPageNumber first: with the counter at 2 this loads offset 10
     * after a 600 ms delay, and page 1 is skipped because construction already loaded it.
     */
    fun callNextPageOther() {
        viewModelScope.launch {
            delay(600)
            if (otherPageNumber.intValue > 1) {
                getOtherWalletTransactions()
            }
        }
    }

    /**
     * Same rule for successful transactions: only counters above 1 trigger a load.
     */
    fun callNextPageSuccess() {
        viewModelScope.launch {
            delay(600)
            if (successPageNumber.intValue > 1) {
                getSuccessfulWalletTransactions()
            }
        }
    }

    fun toggleInfoDialog() {
        showInfoDialog.value = !showInfoDialog.value
    }

    // Whether the withdraw screen asks for a store review; set by the withdraw's answer.
    fun toggleShowReviewDialog(shouldAskForPlayStoreReview: Boolean) {
        _localShouldAskForPlayStoreReview.value = shouldAskForPlayStoreReview
    }

    fun toggleDontAskToReviewCheckbox() {
        _localShouldAskForPlayStoreReview.value = !_localShouldAskForPlayStoreReview.value
    }

    // The review itself runs in InAppPlayStoreReviewObserver, which watches this flag.
    fun openPlayStoreApp(context: Context, onSuccess: () -> Unit, onError: () -> Unit) {
        // onSuccess runs only if the repository update returns normally; any exception it throws
        // calls onError instead.
        try {
            userRepository.updateAskForPlayStoreReview(true)
            onSuccess()
        } catch (e: Exception) {
            onError()
        }
    }

    fun showWarning(message: String) {
        // A short toast shown through the application context, so no Activity is needed.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs in viewModelScope, so the result lands in dialogMessage, showInfoDialog or the
     * network-error flow rather than being returned.
     */
    fun performWithdraw() {
        viewModelScope.launch {
            try {
                loading.value = true
                // A null user, vrf or status makes this comparison false, which counts as
                // unverified.
                val emailVrfStatus = authRepository.loggedUser.value?.vrf?.vrfEmail?.vrfStatus == VrfStatus.Verified
                val docsVrfStatus = authRepository.loggedUser.value?.vrf?.vrfDocs?.vrfStatus == VrfStatus.Verified
                if (emailVrfStatus && docsVrfStatus) {
                    val responseBody =
                        when {
                            // Pix is used only when the flag's withdraw types contain it; a null
                            // flag or list falls through to PayPal.
                            featureFlag.value?.withdrawType?.contains(WithdrawType.Pix) == true -> pixRepository.pixWithdraw()
                            else -> pixRepository.paypalWithdraw()
                        }
                    when (responseBody) {
                        is Resource.Success -> {
                            // The success response decides whether the review prompt is shown,
                            // overwriting any value set earlier.
                            _localShouldAskForPlayStoreReview.value = (responseBody.data as PixResponse).askForReview
                            // The user is re-fetched before the success dialog is shown.
                            userRepository.fetchUserFromApi(true)
                            dialogMessage.value = context.getString(R.string.withdraw_success_dialog_message)
                            showInfoDialog.value = true
                        }
                        else -> {
                            if (responseBody.isNetworkError()) {
                                _networkErrorMessage.tryEmit(responseBody.userMessage(context))
                            } else {
                                dialogMessage.value = responseBody.userMessage(context)
                                showInfoDialog.value = true
                            }
                        }
                    }
                } else {
                    dialogMessage.value =
                        if (!emailVrfStatus) {
                            context.getString(R.string.withdraw_error_message_414)
                        } else {
                            context.getString(R.string.withdraw_error_message_415)
                        }
                    showInfoDialog.value = true
                }
            } finally {
                // In finally, so loading is cleared even when a repository call throws.
                loading.value = false
            }
        }
    }
}
