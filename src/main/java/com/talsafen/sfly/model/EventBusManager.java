/*
 * Lazily creates one shared manager that hands out EventBus's default instance. The volatile field
 * and the second null check under the class lock keep concurrent first calls from building two
 * managers.
 */
package com.talsafen.sfly.model;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

	private static volatile EventBusManager instance;

	private EventBus eventBus;

	private EventBusManager() {
		eventBus = EventBus.getDefault();
	}

	public static EventBusManager getInstance() {
		if (instance == null) {
			synchronized (EventBusManager.class) {
				if (instance == null) {
					instance = new EventBusManager();
				}
			}
		}
		return instance;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

}
