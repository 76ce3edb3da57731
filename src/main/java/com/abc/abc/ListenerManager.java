/*
 * Accepts duplicates and drops nothing by itself: entries last as long as the process unless a
 * caller clears them, as PushDemoReceiverTest does before each test.
 */
package com.abc.abc;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that PushDemoReceiver hands each pushed message to. Static and shared by
 * the whole process.
 */
public class ListenerManager {
	public static List<PushDemoReceiver.NotificationListener> notificationListener = new ArrayList<PushDemoReceiver.NotificationListener>();
}
