package com.hello.sandbox.suggest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hello.sandbox.ui.home.SuggestAppViewModel

object SuggestAppUtil {
    fun getSuggestAppsFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SuggestAppViewModel(SuggestAppsRepository()) as T
    }

    /** Whether the package is one of the saved suggestions. */
    fun isSuggestApp(packageName: String): Boolean =
        SuggestAppsRepository.savedList().any { it.packageName == packageName }
}
