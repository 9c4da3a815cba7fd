/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the web pages, cart, orders, pay, returns and order show.
 */
package com.hx.o2o.server;

public class OrderEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
