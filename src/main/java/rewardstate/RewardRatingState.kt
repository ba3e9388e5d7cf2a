package rewardstate

/** The star picked in the rate-for-reward dialog (0 to 4, -1 for none) and whether the reward was claimed. */
data class RewardRatingState(val selectedIndex: Int, val isRewardClaimed: Boolean)
