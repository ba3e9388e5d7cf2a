package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of item_gif_image. */
public abstract class ItemGifImageBinding extends ViewDataBinding {

    public final ImageView gifImage;

    protected ItemGifImageBinding(Object component, View root, ImageView gifImage) {
        super(component, root, 0);
        this.gifImage = gifImage;
    }
}
