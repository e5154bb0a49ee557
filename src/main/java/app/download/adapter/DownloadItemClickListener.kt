/*
 * Passes a row click, with its bound position, to the adapter's optional item listener.
 */
package app.download.adapter

import android.view.View

internal class DownloadItemClickListener(
    private val adapter: DownloadAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClickListener?.invoke(position)
    }
}
