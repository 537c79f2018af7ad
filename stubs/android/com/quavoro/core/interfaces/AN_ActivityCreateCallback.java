package com.quavoro.core.interfaces;

/**
 * Stand-in for the Unity plug-in's activity-created callback, which the host game implements.
 */
public interface AN_ActivityCreateCallback<T> {
    void OnCreate(T activity);
}
