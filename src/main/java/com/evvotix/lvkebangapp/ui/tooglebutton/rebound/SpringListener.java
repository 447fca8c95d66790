package com.evvotix.lvkebangapp.ui.tooglebutton.rebound;

import com.facebook.rebound.Spring;

/**
 * A listener trigged by spring physics.
 */
public interface SpringListener {

	/**
	 * Called when the spring is activated.
	 * 
	 * @param spring
	 *            the activated spring
	 */
	void onSpringActivate(Spring spring);

	/**
	 * Called whenever the spring is evaluated. This method iscalled potentially
	 * many times as the spring approaches its rest position.
	 * 
	 * @param spring
	 *            the updating spring
	 */
	void onSpringUpdate(Spring spring);

	/**
	 * Called when the spring reach its rest state
	 * 
	 * @param spring
	 *            the spring at rest
	 */
	void onSpringAtRest(Spring spring);

	/**
	 * Called when the render state has changed
	 * 
	 * @param spring
	 *            the spring with a changed render state
	 */
	void onSpringEndStateChange(Spring spring);

}
