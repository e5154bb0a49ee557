/*
 * Holds a mutable text LiveData that starts with a fixed dashboard placeholder string.
 */
package app.downloadlist.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    val text: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
}
