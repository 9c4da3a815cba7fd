/*
 * Part of the stand-in for the app's backend (see StandInServer): one area of the backend's
 * interfaces registers its endpoints through this.
 */
package com.hx.o2o.server;

public interface Endpoints {

	/** Registers this area's endpoints with server.on(HttpConstant.X, handler). */
	void register(StandInServer server);
}
