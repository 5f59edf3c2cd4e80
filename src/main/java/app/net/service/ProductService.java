/*
 * SOAP service wrapper that only forwards its context to BaseService.
 */
package app.net.service;

import android.content.Context;

import app.net2.BaseService;

public final class ProductService extends BaseService {

	public ProductService(final Context context) {
		super(context);
	}
}
