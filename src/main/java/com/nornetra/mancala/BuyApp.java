/*
 * Holds a product SKU with a purchased flag that starts false.
 */
package com.nornetra.mancala;

public class BuyApp {

	public String sku;
	public boolean purchased;

	public BuyApp(String sku) {

		this.sku = sku;
		this.purchased = false;

	}

}
