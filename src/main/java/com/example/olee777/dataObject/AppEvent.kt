package com.example.olee777.dataObject

sealed class AppEvent {
    object LogOut : AppEvent()
}
