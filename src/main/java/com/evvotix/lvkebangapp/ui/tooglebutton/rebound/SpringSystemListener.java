package com.evvotix.lvkebangapp.ui.tooglebutton.rebound;

import com.facebook.rebound.BaseSpringSystem;

/**
 * A SpringSystemListener is an observer for the integration step of each
 * SpringSystem frame. A SpringSystem may have many Springs connected to it but
 * only one listener. This interface provides hooks to synchronize other
 * animations with the SpringSystem beat.
 */
public interface SpringSystemListener {

    /**
     * This method is notified at the beginnning of each frame of physics
     * calculation.
     * 
     * @param springSystem
     *            the system at the beginning of integration
     */
    void onBeforeIntegrate(BaseSpringSystem springSystem);

    /**
     * This method is notified once the physics frame is evaluated.
     * 
     * @param springSystem
     *            the system after integration
     */
    void onAfterIntegrate(BaseSpringSystem springSystem);
}
