package selection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.loopplib.japper.Gif
import com.elvalia.loopplib.japper.GifsDataLoader
import com.elvalia.loopplib.model.GifDataWrapper
import com.elvalia.loopplib.model.Resource
import com.elvalia.loopplib.ui.gif.GifEditFragmentSavedState
import editor.MaskEditRepository
import event.SelectedGifItemChangedEvent
import event.SelectionMode
import gif.GifLoadedState
import gifselection.CategoryViewState
import gifselection.GifItemViewState
import gifselection.GifViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import items.GifItem
import japperlib.Japper
import segmentation.SegmentationState

/**
 * The GIF picker's state: the catalogue (tabs, thumbnails), the selection and the GIF to load.
 * A GIF saved with the screen is chosen again once the catalogue is in and the subject is cut out.
 */
class GifEditViewModel(
    maskEditRepository: MaskEditRepository,
    private val savedState: GifEditFragmentSavedState,
    application: Application
) : AndroidViewModel(application) {

    private val gifViewState = MutableLiveData<GifViewState>()
    private val gifListState = MutableLiveData<CategoryViewState>()
    private val categoryState = MutableLiveData<SelectedGifItemChangedEvent>()
    private val gifLoadState = MutableLiveData<GifLoadedState>()
    private val categoryVisibility = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    private var items: List<GifItemViewState> = emptyList()

    init {
        val catalogue = GifsDataLoader(Japper(application)).loadGifsData()
            .filter { it.isSuccess }
            .map { it.data ?: GifDataWrapper.empty() }
            .observeOn(AndroidSchedulers.mainThread())
            .share()
        disposables.add(catalogue.subscribe({ onCatalogue(it) }, {}))
        disposables.add(
            Observable.combineLatest(
                catalogue,
                maskEditRepository.segmentationObservable.filter { it is SegmentationState.SegmentationResult },
                BiFunction<GifDataWrapper, SegmentationState, GifDataWrapper> { data, _ -> data }
            ).firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ restoreSavedGif() }, {})
        )
    }

    fun getGifViewState(): LiveData<GifViewState> = gifViewState

    fun getGifListState(): LiveData<CategoryViewState> = gifListState

    fun getCategoryState(): LiveData<SelectedGifItemChangedEvent> = categoryState

    fun getGifLoadState(): LiveData<GifLoadedState> = gifLoadState

    fun getCategoryVisibility(): LiveData<Boolean> = categoryVisibility

    fun onGifItemClicked(position: Int, itemViewState: GifItemViewState) {
        select(itemViewState.gifDataModel.gif, position, false)
    }

    private fun onCatalogue(data: GifDataWrapper) {
        items = data.gifDataModelList.map { GifItemViewState(it) }
        gifViewState.value = GifViewState(null, items)
        gifListState.value = CategoryViewState(data)
        categoryVisibility.value = data.isCategoryVisible
    }

    private fun restoreSavedGif() {
        if (gifLoadState.value != null) return
        val index = items.indexOfFirst { it.gifDataModel.gif.gifId == savedState.gifId }
        if (index >= 0) select(items[index].gifDataModel.gif, index + 1, true)
    }

    private fun select(gif: Gif, position: Int, shouldScroll: Boolean) {
        categoryState.value = SelectedGifItemChangedEvent(gif, position, SelectionMode.SELECT, shouldScroll)
        gifLoadState.value = GifLoadedState(Resource.success(GifItem(gif)))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
