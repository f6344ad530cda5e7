/*
 * A request callback holding the route-app screen's activity, which the constructor sets once and
 * never reassigns.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.helper.RequestCallback;

/**
 * The route-app screen's request callback.
 */
class InsertRequestCallback implements RequestCallback {
	final NetworkInsertInterconnectionActivity activity;

	InsertRequestCallback(NetworkInsertInterconnectionActivity activity) {
		this.activity = activity;
	}
}
