// Stand-in for the EaseMob chat SDK 2.x (com.easemob.EMNotifierEvent): an event carrying its data
// (here always a newly received EMMessage).
package com.easemob;

public class EMNotifierEvent {
    public enum Event { EventNewMessage }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
