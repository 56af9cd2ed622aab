package com.alvarel.caterpillar.analytics

import java.util.UUID

object SyncJobIds {
    /**
     * The fixed id of the sync request, so that its state can be looked up and it is enqueued once.
     */
    fun uuid(): UUID = UUID.fromString("483eec74-29f4-11ee-be56-0242ac120002")
}
