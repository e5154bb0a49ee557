/*
 * Builds the home screen's form from the inflated layout, wires the download, paste and privacy
 * buttons, puts a placeholder image in the ad card and decides when to start the ad coroutine.
 * onCreateView binds each required child view into a FormBinding kept in binding, registers a
 * receiver for "clear_action" broadcasts and shows the placeholder. onDestroyView undoes the
 * registration and drops the binding, so the two calls must stay paired. Both onResume and
 * onHiddenChanged (on becoming visible) wait 50 ms once resumed, then call judgeShowHomeAd, which
 * gates homeAdCoroutine on visibility, elapsed time and the previous job.
 */
package com.ixnenor.free.fast.ui.home

import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.appopen.NativeAdController
import app.download.store.Analytics
import app.home.homeAdCoroutine
import app.home.HomeClearReceiver
import app.home.HomeClickListener
import app.home.HomeClipboardTask
import app.home.HomeViewModel
import app.ui.binding.FormBinding
import app.ui.binding.StepBinding
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.ui.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class HomeFragment : Fragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; showHomeAdHolder dereferences it with
     * !! and so relies on the view existing when its block runs.
     */
    var binding: FormBinding? = null
    /**
     * Epoch milliseconds read by judgeShowHomeAd; while it is 0 the 10-second gap is always met.
     */
    var lastShownTime = 0L
    var homeAd: NativeAdController? = null
    /**
     * Job of the last homeAdCoroutine launch; while it is active no second launch starts.
     */
    var adJob: Job? = null
    private val receiver = HomeClearReceiver(this)

    fun showHomeAdHolder() {
        // The block suspends until the fragment is resumed, so the card is changed only while the
        // view is in the foreground.
        lifecycleScope.launchWhenResumed {
            val cardView = binding!!.cardView
            cardView.removeAllViews()
            // Releases any native ad already held before the placeholder replaces its view.
            homeAd?.destroy()
            cardView.visibility = View.VISIBLE
            cardView.removeAllViews()
            val imageView = ImageView(requireContext())
            imageView.setImageResource(R.mipmap.ad_place_big)
            imageView.adjustViewBounds = true
            cardView.addView(imageView)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.downloadTx -> {
                // Records the event before handing off the field text; a missing binding or empty
                // field sends an empty string, never null.
                Analytics.logEvent("start", Bundle().apply { putString("tik1", "manual") })
                (requireActivity() as MainActivity).startDownload(binding?.inputField?.text?.toString() ?: "")
            }

            R.id.pasteTx -> {
                // Posting to the decor view's queue runs the clipboard task later on the UI
                // thread, given this fragment and a string holder that starts empty.
                requireActivity().window?.decorView?.post(HomeClipboardTask(this, Ref.ObjectRef<String>().apply { element = "" }))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewModelProvider(this).get(HomeViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_home, viewGroup, false)

        // Looks up a required child view, failing with the missing view's resource name.
        fun <T : View> bindView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Assumes the layout root is a ConstraintLayout; any other root fails here with
        // ClassCastException.
        val root = view as ConstraintLayout
        val binding = FormBinding(
            root,
            bindView<CardView>(R.id.adFrame),
            bindView<TextView>(R.id.downloadTx),
            bindView<TextView>(R.id.howToTx),
            StepBinding.bind(bindView<View>(R.id.method1Step1)),
            bindView<TextView>(R.id.method1Step2ContentTx),
            bindView<TextView>(R.id.method1Step2Tx),
            bindView<ImageView>(R.id.method2Share),
            StepBinding.bind(bindView<View>(R.id.method2Step1)),
            bindView<TextView>(R.id.method2Step2ContentTx),
            bindView<TextView>(R.id.method2Step2Tx),
            bindView<TextView>(R.id.orTx),
            bindView<TextView>(R.id.pasteTx),
            bindView<TextView>(R.id.privacyButton),
            bindView<ImageView>(R.id.step1Copy),
            bindView<EditText>(R.id.urlInputTx)
        )
        this.binding = binding

        // Html.fromHtml turns markup in the string resource into styled text; both methods show
        // the same step1 text.
        binding.method1Step1.contentText.text =
            Html.fromHtml(resources.getString(R.string.step1))

        binding.method2Step1.contentText.text =
            Html.fromHtml(resources.getString(R.string.step1))

        binding.method2Step2ContentTx.text = Html.fromHtml(resources.getString(R.string.method2step2))

        binding.method1Step2ContentTx.text = Html.fromHtml(resources.getString(R.string.step2))

        binding?.downloadTx?.setOnClickListener(this)
        binding?.pasteTx?.setOnClickListener(this)

        // Each view creation registers once and onDestroyView unregisters once, keeping
        // registrations balanced.
        requireContext().registerReceiver(receiver, IntentFilter("clear_action"))
        binding?.privacyButton?.setOnClickListener(HomeClickListener(this))
        showHomeAdHolder()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Done before binding is cleared, while the context is still attached.
        requireContext().unregisterReceiver(receiver)
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The flag suppresses exactly one h_show event, then resets.
            if (skipNextShow) {
                skipNextShow = false
            } else {
                Analytics.logEvent("h_show", null)
            }
            lifecycleScope.launchWhenResumed {
                delay(50)
                judgeShowHomeAd(this@HomeFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            delay(50)
            judgeShowHomeAd(this@HomeFragment)
        }
    }
    companion object {
        /**
         * Lives in the companion, so it is shared by every HomeFragment instance.
         */
        var skipNextShow = false

        fun judgeShowHomeAd(homeFragment: HomeFragment) {
            // Example: shown 5,000 ms ago gives 5,000 < 10,000, so nothing launches; shown 12,000
            // ms ago, while visible and with adJob null or finished, starts a new launch.
            if ((!homeFragment.isHidden && System.currentTimeMillis() - homeFragment.lastShownTime >= 10_000L) && (homeFragment.adJob == null || !homeFragment.adJob!!.isActive)) {
                homeFragment.adJob = homeFragment.lifecycleScope.launch {
                    homeFragment.homeAdCoroutine()
                }
            }
        }
    }


}
