/*
 * Shows a list of VideoInfo items in a RecyclerView, each row inflated from download_item and
 * filled with the user name, title and thumbnail. A row tap goes through
 * DownloadItemClickListener, which passes the row's position to onItemClickListener. Rows are read
 * straight from videoArr, so any caller that changes the list must notify the adapter.
 */
package app.download.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.app.TiktokApplication
import app.ui.binding.ListItemBinding
import app.video.model.VideoInfo

class DownloadAdapter(val videoArr: ArrayList<VideoInfo>) :
    RecyclerView.Adapter<DownloadAdapter.ViewHolder?>() {
    var onItemClickListener: ((Int) -> Unit)? = null

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = TiktokApplication.context
        // Inflating with the application context and a null parent means the item root's layout
        // params are not resolved against the RecyclerView.
        val inflate = LayoutInflater.from(context).inflate(R.layout.download_item, null, false)
        val bind: ListItemBinding = ListItemBinding.bind(inflate)
        return ViewHolder(bind)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val video = videoArr[position]
            subtitleText.text = video.userName
            titleText.text = video.videoTitle
            val thumbnail = video.thumbnail
            // A missing thumbnail shows the black color resource, which also clears any bitmap
            // left by a recycled holder.
            if (thumbnail == null) {
                icon.setImageResource(R.color.black)
            } else {
                icon.setImageBitmap(thumbnail)
            }

            // Each bind installs a new listener holding this position, replacing the one from the
            // holder's previous item.
            rootView.setOnClickListener(DownloadItemClickListener(this@DownloadAdapter, position))
        }


    }

    override fun getItemCount(): Int {
        return videoArr.size
    }

    inner class ViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.rootView)

}
