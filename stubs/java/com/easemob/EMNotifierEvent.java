// Stand-in for the EaseMob chat SDK 2.x (com.easemob.EMNotifierEvent): an event carrying its data
// (here always a newly received EMMessage).
package com.easemob;

public class EMNotifierEvent {
    private final Object data;

    public EMNotifierEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
