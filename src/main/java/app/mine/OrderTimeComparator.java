package app.mine;

import java.util.Comparator;

import app.address.OrderInfo;

/**
 * Sorts orders by order time, newest first.
 */
public final class OrderTimeComparator implements Comparator<OrderInfo> {

	@Override
	public final int compare(OrderInfo arg0, OrderInfo arg1) {
		// Arguments are swapped so later order times sort first.
		return arg1.getOrdertime().compareTo(arg0.getOrdertime());
	}
}
