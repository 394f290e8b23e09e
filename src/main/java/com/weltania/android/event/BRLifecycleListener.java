/*
 * Activity lifecycle callbacks that a channel queues with addOnLifecycleListener and that init
 * registers on the Application.
 */
package com.weltania.android.event;

import android.app.Application;

public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
