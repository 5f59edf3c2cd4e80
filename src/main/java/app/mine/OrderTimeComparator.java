package app.mine;

import java.util.Comparator;

import app.address.OrderInfo;

/**
 * Sorts orders by order time, newest first.
 */
public final class OrderTimeComparator implements Comparator<OrderInfo> {

	@Override
	public final int compare(OrderInfo o1, OrderInfo o2) {
		// Arguments are swapped so later order times sort first.
		return o2.getOrdertime().compareTo(o1.getOrdertime());
	}
}
