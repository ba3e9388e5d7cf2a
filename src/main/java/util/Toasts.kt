package util

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun showToast(fragment: Fragment, @StringRes text: Int) {
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}
