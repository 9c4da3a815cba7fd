/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the city, categories, search, product list, product page and product comments.
 */
package com.hx.o2o.server;

public class BrowseEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
