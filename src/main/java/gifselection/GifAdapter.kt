package gifselection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.loopplib.model.Origin
import databinding.ItemGifImageBinding
import event.SelectionMode
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import japperlib.Japper
import resources.R

/**
 * The GIF thumbnails. Position 0 is an empty cell that the mask button covers, so the GIFs start
 * at 1, where the catalogue's category positions count from.
 */
class GifAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<GifItemViewState> = emptyList()
    private var selectedGifId: String? = null
    private var onItemClicked: ((Int, GifItemViewState) -> Unit)? = null
    private val thumbnails = HashMap<String, Bitmap>()

    fun setOnItemClickedListener(listener: (Int, GifItemViewState) -> Unit) {
        onItemClicked = listener
    }

    fun bindItemState(id: String?, state: List<GifItemViewState>) {
        items = state
        val index = state.indexOfFirst { it.gifDataModel.gif.gifId == id }
        if (id == null || index < 0) notifyDataSetChanged() else notifyItemChanged(index + LEADING)
    }

    fun updateSelection(gifId: String, position: Int, mode: SelectionMode) {
        val previous = positionOf(selectedGifId)
        selectedGifId = if (mode == SelectionMode.SELECT) gifId else null
        if (previous >= 0) notifyItemChanged(previous)
        if (position in LEADING until itemCount) notifyItemChanged(position)
    }

    override fun getItemCount() = items.size + LEADING

    override fun getItemViewType(position: Int) = if (position < LEADING) TYPE_SPACE else TYPE_GIF

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SPACE) {
            val size = parent.resources.getDimensionPixelSize(R.dimen.loopp_mask_button_size)
            return object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
            }) {}
        }
        val binding: ItemGifImageBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_gif_image, parent, false)
        return GifViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is GifViewHolder) return
        val item = items[position - LEADING]
        val gif = item.gifDataModel.gif
        holder.binding.root.isSelected = gif.gifId == selectedGifId
        holder.binding.gifImage.setImageBitmap(thumbnails[gif.gifId])
        holder.binding.root.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition >= LEADING) onItemClicked?.invoke(adapterPosition, items[adapterPosition - LEADING])
        }
        if (!thumbnails.containsKey(gif.gifId) && gif.thumbnail != null) loadThumbnail(holder, item)
    }

    private fun loadThumbnail(holder: GifViewHolder, item: GifItemViewState) {
        val gif = item.gifDataModel.gif
        val view = holder.binding.gifImage
        view.tag = gif.gifId
        Single.fromCallable { decodeThumbnail(view, item) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                thumbnails[gif.gifId] = bitmap
                if (view.tag == gif.gifId) view.setImageBitmap(bitmap)
            }, {})
    }

    private fun decodeThumbnail(view: View, item: GifItemViewState): Bitmap {
        val path = item.gifDataModel.gif.thumbnail!!
        val input = if (item.gifDataModel.origin == Origin.REMOTE) {
            Japper.openRemote(Japper.resolveRemote(path) ?: throw IllegalStateException("No server for $path"))
        } else {
            view.context.assets.open(path)
        }
        return input.use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("Cannot read $path")
    }

    private fun positionOf(gifId: String?): Int {
        val index = items.indexOfFirst { it.gifDataModel.gif.gifId == gifId }
        return if (gifId == null || index < 0) -1 else index + LEADING
    }

    class GifViewHolder(val binding: ItemGifImageBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val LEADING = 1
        const val TYPE_SPACE = 0
        const val TYPE_GIF = 1
    }
}
