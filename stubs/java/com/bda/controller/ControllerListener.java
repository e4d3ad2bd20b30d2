package com.bda.controller;

/**
 * Stand-in for the listener interface of the MOGA/PowerA game controller SDK, a device's library
 * that no registry serves: the three callbacks PowerAInputListener implements.
 */
public interface ControllerListener
{
	void onKeyEvent(KeyEvent event);

	void onMotionEvent(MotionEvent event);

	void onStateEvent(StateEvent event);
}
