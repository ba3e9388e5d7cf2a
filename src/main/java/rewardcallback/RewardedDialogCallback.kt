package rewardcallback

/** Implemented by the fragment that opens the rewarded dialog. */
interface RewardedDialogCallback {
    fun onProClicked()
    fun onWatchClicked()
}
