/*
 * Abstract binding holding the single gifImage view of an item layout, set once by the
 * constructor, with no state.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.elvalia.android_core.databinding.RootOnlyBinding;


/** Binding of item_gif_image. */
public abstract class ItemGifImageBinding extends RootOnlyBinding {

    public final ImageView gifImage;

    protected ItemGifImageBinding(Object component, View root, ImageView gifImage) {
        super(component, root);
        this.gifImage = gifImage;
    }
}
