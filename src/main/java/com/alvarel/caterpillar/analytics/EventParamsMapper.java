package com.alvarel.caterpillar.analytics;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface EventParamsMapper {
    /**
     * Returns a LinkedHashMap, so iteration follows insertion order.
     */
    LinkedHashMap mergeParams(Bundle first, Bundle second, Bundle third);
}
