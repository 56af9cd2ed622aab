/*
 * Holds one queued analytics event with its delivery state, retry count and timestamps, and maps
 * its status to and from an integer ordinal.
 */
package com.alvarel.caterpillar.analytics

data class BatchedEventRecord(
    val appKey: String?,
    val payload: String,
    val status: EventStatus,
    val createdAt: Long,
    val updatedAt: Long,
    val retryCount: Int,
    val id: Int
) {
    enum class EventStatus { CREATED, FAILED, CLAIMED }

    /**
     * A new event starts as CREATED with retryCount 0, id 0 and both timestamps set to now.
     */
    constructor(appKey: String?, payload: String) : this(
        appKey,
        payload,
        EventStatus.CREATED,
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        0,
        0
    )

    object EventStatusConverter {
        // Stored integers depend on the enum's declaration order, so reordering the constants
        // changes what stored values mean; an out-of-range ordinal throws.
        fun toOrdinal(value: EventStatus) = value.ordinal
        fun fromOrdinal(value: Int) = EventStatus.values()[value]
    }
}
