package com.elvalia.dialogslib.promotefeaturefull

/** COUNTING: the promotion cannot be closed yet. SKIPPABLE: it can be skipped or cancelled. */
enum class PromotionShowingState { COUNTING, SKIPPABLE }

/** What the promotion dialog shows. */
data class PromotionViewState(val showingState: PromotionShowingState)
