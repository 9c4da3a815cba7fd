/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the photo detail, photo comments, photo share and upload.
 */
package com.hx.o2o.server;

public class PhotoEndpoints implements Endpoints {

	public void register(StandInServer server) {
	}
}
