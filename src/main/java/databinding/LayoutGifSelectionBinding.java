/*
 * Abstract binding for the GIF selection layout: the category tabs, the GIF list and the mask edit
 * button. Each is handed in by the constructor and kept as a final field. It declares no state or
 * setter, so nothing is rebound.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.android_core.databinding.RootOnlyBinding;

/** Binding of layout_gif_selection. */
public abstract class LayoutGifSelectionBinding extends RootOnlyBinding {

    public final TabLayout gifCategoriesTabLayout;
    public final RecyclerView gifRecyclerView;
    public final View maskEditButton;

    protected LayoutGifSelectionBinding(Object component, View root, TabLayout gifCategoriesTabLayout,
                                        RecyclerView gifRecyclerView, View maskEditButton) {
        super(component, root);
        this.gifCategoriesTabLayout = gifCategoriesTabLayout;
        this.gifRecyclerView = gifRecyclerView;
        this.maskEditButton = maskEditButton;
    }
}
