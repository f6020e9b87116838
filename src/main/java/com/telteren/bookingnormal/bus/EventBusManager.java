/*
 * Holds one eagerly created instance. Each of register, unregister, isRegistered and post forwards
 * to EventBus.getDefault(), so every caller shares the same default bus, and subscribers
 * registered here receive events posted here.
 */
package com.telteren.bookingnormal.bus;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
