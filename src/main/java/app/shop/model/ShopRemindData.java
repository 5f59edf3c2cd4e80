/*
 * Entity carrying a price-reminder period and an on/off flag through plain getters and setters;
 * toString assembles a braced text form that wraps each value in single quotes.
 */
package app.shop.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.r0_2;

import app.net2.BaseEntity;

public final class ShopRemindData extends BaseEntity {

	private int shopPriceRemindPeriod;

	private boolean shopPriceRemindFlag;

	@Override
	public String toString() {
		StringBuilder sb = b0_2.builderOf("ShopRemindData{shopPriceRemindPeriod='");
		// The period, its closing quote and the label for the flag are passed here together, so
		// the flag appended on the next line comes right after that label.
		r0_2.appendAll(sb, shopPriceRemindPeriod, '\'', ", shopPriceRemindFlag='");
		sb.append(shopPriceRemindFlag).append('\'').append('}');
		return sb.toString();
	}

	public int getShopPriceRemindPeriod() {
		return shopPriceRemindPeriod;
	}

	public boolean isShopPriceRemindFlag() {
		return shopPriceRemindFlag;
	}

	public void setShopPriceRemindFlag(boolean shopPriceRemindFlag) {
		this.shopPriceRemindFlag = shopPriceRemindFlag;
	}

	public void setShopPriceRemindPeriod(int shopPriceRemindPeriod) {
		this.shopPriceRemindPeriod = shopPriceRemindPeriod;
	}

}
