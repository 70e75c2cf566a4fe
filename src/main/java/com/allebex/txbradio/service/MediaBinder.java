/*
 * Binder returned by MediaService.onBind, through which a client bound in the same process reaches
 * the service with getService.
 */
package com.allebex.txbradio.service;

import android.os.Binder;

public class MediaBinder extends Binder {

	final MediaService service;

	public MediaBinder(final MediaService service) {
		this.service = service;
	}

	public MediaService getService() {
		return this.service;
	}
}
