/*
 * A contract for holding a session id: set, read, clear, and report whether a session is active.
 */
package com.alvarel.caterpillar.analytics;

public interface SessionStore {
    void clear();

    void setSessionId(String sessionId);

    String getSessionId();

    boolean isActive();
}
