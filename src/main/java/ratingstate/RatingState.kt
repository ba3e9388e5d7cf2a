package ratingstate

/** The star picked in the rate dialog: 0 to 4 for one to five stars, -1 for none. */
data class RatingState(val selectedIndex: Int)
