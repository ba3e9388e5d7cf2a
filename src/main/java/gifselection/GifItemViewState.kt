package gifselection

import com.elvalia.loopplib.model.GifDataModel

/**
 * One thumbnail of the picker.
 */
data class GifItemViewState(val gifDataModel: GifDataModel)
