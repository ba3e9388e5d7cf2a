/*
 * Abstract binding for the rewarded-ad dialog. It holds that layout's five views as final fields,
 * set once by the constructor, which DialogRewardedAdBindingImpl calls with views it looks up by
 * id. It declares no state field or setter, so nothing here changes after construction.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/** Binding of layout dialog_rewarded_ad. */
public abstract class DialogRewardedAdBinding extends RootOnlyBinding {

    @NonNull
    public final Button btnWatchForFree;
    @NonNull
    public final TextView tvProName;
    @NonNull
    public final ImageView tvProAppIcon;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnUpgradeToPro;

    protected DialogRewardedAdBinding(Object bindingComponent, View root,
            Button btnWatchForFree, TextView tvProName, ImageView tvProAppIcon, Button btnBack,
            Button btnUpgradeToPro) {
        super(bindingComponent, root);
        this.btnWatchForFree = btnWatchForFree;
        this.tvProName = tvProName;
        this.tvProAppIcon = tvProAppIcon;
        this.btnBack = btnBack;
        this.btnUpgradeToPro = btnUpgradeToPro;
    }
}
