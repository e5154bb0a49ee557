/*
 * Holds LiveData text for the home screen, starting with a fixed string.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    val text: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
}
