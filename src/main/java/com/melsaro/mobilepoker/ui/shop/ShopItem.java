/*
 * Holds one shop menu entry: a display name, an icon resource and the activity class that the
 * entry opens. equals and hashCode both use all three fields.
 */
package com.melsaro.mobilepoker.ui.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;

import java.util.Objects;

public class ShopItem extends RecyclerData {

	private final String name;
	private final int iconResId;
	private final Class<?> destination;

	/**
	 * The generic bound limits destination to StockActivity subclasses.
	 */
	public <T extends StockActivity> ShopItem(String name, int iconResId, Class<T> destination) {
		super(iconResId);
		this.name = name;
		this.iconResId = iconResId;
		this.destination = destination;
	}

	public Drawable getIcon(Context context) {
		return ContextCompat.getDrawable(context, iconResId);
	}

	public String getName() {
		return name;
	}

	public <T extends StockActivity> Class<T> getDestination() {
		// The unchecked cast relies on the constructor having accepted only StockActivity
		// subclasses. The T is whatever the caller asks for.
		return (Class<T>) destination;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ShopItem shopItem = (ShopItem) o;
		// Two entries with the same icon but different names or destinations are not equal.
		return iconResId == shopItem.iconResId &&
				Objects.equals(name, shopItem.name) &&
				Objects.equals(destination, shopItem.destination);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, iconResId, destination);
	}
}
