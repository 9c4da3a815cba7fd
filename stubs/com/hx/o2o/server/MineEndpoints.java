/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the mine tab, wallet, bonuses, my collections, my comments and liked scenes.
 */
package com.hx.o2o.server;

public class MineEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
