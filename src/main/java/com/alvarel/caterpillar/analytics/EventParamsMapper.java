/*
 * Merges three Bundles into one map, whose LinkedHashMap type keeps keys in the order they were
 * inserted.
 */
package com.alvarel.caterpillar.analytics;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface EventParamsMapper {
    LinkedHashMap<String, Object> mergeParams(Bundle first, Bundle second, Bundle third);
}
