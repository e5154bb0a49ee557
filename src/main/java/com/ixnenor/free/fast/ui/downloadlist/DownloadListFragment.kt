/*
 * Shows the download list in a three-column grid with an ad card above it. onCreateView inflates
 * the binding, fills the adapter from AppData in a coroutine and puts a placeholder image into the
 * card. When the fragment is shown again or resumed, a short delayed coroutine calls
 * refreshAdIfStale. That call launches judgeShowDownloadTopAd unless a previous run is still
 * active or too little time has passed since resumedAtMillis.
 */
package com.ixnenor.free.fast.ui.downloadlist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.appopen.NativeAdController
import app.download.store.Analytics
import app.download.store.AppData
import app.downloadlist.tasks.DashboardViewModel
import app.downloadlist.tasks.judgeShowDownloadTopAd
import app.downloadlist.tasks.openVideo
import app.download.adapter.DownloadAdapter
import app.ui.binding.RecyclerBinding
import com.tikdownload.free.fast.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadListFragment : Fragment() {
    var binding: RecyclerBinding? = null
    private var adapter: DownloadAdapter? = null
    var topAd: NativeAdController? = null
    var resumedAtMillis: Long = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val downloadListViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)
        binding = RecyclerBinding.inflate(inflater, container, false)
        // The list is read and attached inside a coroutine, so the view is returned before items
        // appear; a click logs a "see" event and opens the video in another coroutine.
        lifecycleScope.launch {
            adapter = DownloadAdapter(AppData.getDownloadList())
            binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            val rc = binding!!.recyclerView
            rc.adapter = adapter?.apply {
                onItemClickListener = {
                    Analytics.logEvent("see", null)
                    lifecycleScope.launch { openVideo(it) }
                }
            }
        }
        showDownloadTopAdHolder()
        return binding!!.rootView
    }




    private var refreshJob: Job? = null

    companion object{
        /**
         * One-shot flag: when set, the next show skips the "d_show" event and clears the flag.
         */
        var suppressShowEvent: Boolean = false
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the shown transition does work: the list is redrawn, "d_show" is logged or one
        // suppression is consumed, and after 50 ms the refresh check runs once the fragment is
        // started.
        if (!hidden) {
                adapter?.notifyDataSetChanged()
                if (!suppressShowEvent) {
                    Analytics.logEvent("d_show", null)
                } else {
                    suppressShowEvent = false
                }
                lifecycleScope.launchWhenStarted {
                    delay(50)
                    Log.d("DownloadTopAd","onHiddenChanged ${hidden} ${refreshJob?.isActive}")
                    refreshAdIfStale()
                }
        }
    }

    // Reloads the top ad when the list is visible, the last load is old enough and no load is running
    private fun refreshAdIfStale() {
        // For example, with resumedAtMillis 4 seconds ago nothing happens, while at 10 seconds or
        // more a new job starts; a null refreshJob counts as not active.
        if (!isHidden
            && System.currentTimeMillis() - resumedAtMillis >= 10000L
            && refreshJob?.isActive != true) {
            refreshJob = lifecycleScope.launch { judgeShowDownloadTopAd() }
        }
    }

    override fun onResume() {
        super.onResume()
        // If this and onHiddenChanged both reach the check, the isActive test keeps a second job
        // from starting while the first still runs.
        lifecycleScope.launchWhenStarted {
            delay(100)
            Log.d("DownloadTopAd","onResume ${refreshJob?.isActive}")
            refreshAdIfStale()
        }

    }
    fun showDownloadTopAdHolder() {
        // Runs once the fragment is started: the old ad controller is destroyed, and the card is
        // cleared and shown holding only a placeholder image.
        lifecycleScope.launchWhenStarted {
            binding!!.cardView.removeAllViews()

            topAd?.destroy()


            binding!!.cardView.visibility = View.VISIBLE
            binding!!.cardView.removeAllViews()
            binding!!.cardView.addView(ImageView(requireContext()).apply {
                setImageResource(R.mipmap.ad_place_big)
                adjustViewBounds = true
            })
        }
    }

}
