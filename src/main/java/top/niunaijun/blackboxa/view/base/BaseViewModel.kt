package top.niunaijun.blackboxa.view.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app's view models: launchOnUI runs a block in the model's scope, off the main thread and one
 * block after another in the order they were launched; the block publishes its results with
 * postValue.
 */
open class BaseViewModel : ViewModel() {
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(serial, block = block)

    private companion object {
        val serial = Dispatchers.IO.limitedParallelism(1)
    }
}
