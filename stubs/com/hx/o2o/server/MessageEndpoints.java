/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the system messages and chat history.
 */
package com.hx.o2o.server;

public class MessageEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
