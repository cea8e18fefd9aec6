/*
 * Callback interface reporting a move and a touch on a specific Point.
 */
package com.talsato.tp.friendview;

public interface OnTurnplateListener {
	void OnMove();
	void onPointTouch(Point p);
}
