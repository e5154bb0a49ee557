/*
 * Click handler held by the home fragment that starts the privacy screen from the fragment's
 * context, whichever view was clicked.
 */
package app.home

import android.content.Intent
import android.view.View
import com.ixnenor.free.fast.ui.PrivacyActivity
import com.ixnenor.free.fast.ui.home.HomeFragment

/**
 * Opens the privacy page from the home tab.
 */
class HomeClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireContext(), PrivacyActivity::class.java))
    }
}
