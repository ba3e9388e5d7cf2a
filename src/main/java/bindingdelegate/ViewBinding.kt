package bindingdelegate

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's data binding of [layoutId], inflated with the fragment's layout inflater on first
 * read (from onCreateView on) and kept for the fragment's life, so it can still be read in
 * onDestroy.
 */
fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false)
                .also { binding = it }
    }
