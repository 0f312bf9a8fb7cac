/*
 * A single app-wide hot stream lets senders emit AppEvent values to every current collector of
 * events.
 */
package com.example.olee777.tools

import com.example.olee777.dataObject.AppEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class AppEventBus @Inject constructor() {
    /**
     * With no replay or buffer, emit suspends until all subscribers receive the event, and events
     * sent with no collectors are lost.
     */
    private val _events = MutableSharedFlow<AppEvent>()
    val events: SharedFlow<AppEvent> = _events.asSharedFlow()
    suspend fun emit(event: AppEvent) {
        _events.emit(event)
    }
}
