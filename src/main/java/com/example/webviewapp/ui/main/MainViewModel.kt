/*
 * Keeps the current drawer selection so it survives configuration changes. It starts at HOME, and
 * observers always receive the latest action.
 */
package com.example.webviewapp.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.webviewapp.ui.sidebar.DrawerAction

class MainViewModel : ViewModel() {

    private val _selectedAction = MutableLiveData(DrawerAction.HOME)
    val selectedAction: LiveData<DrawerAction> = _selectedAction

    fun onMenuSelected(action: DrawerAction) {
        // Observers are notified even when the action repeats, because `LiveData` does not skip
        // equal values.
        _selectedAction.value = action
    }
}
