package gifselection

import com.elvalia.loopplib.model.GifDataWrapper

/**
 * The catalogue as the picker shows it: tabs and where each category starts.
 */
data class CategoryViewState(val categoryData: GifDataWrapper)
