/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the shop page, shop lists, shop comments and check-in.
 */
package com.hx.o2o.server;

public class ShopEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
