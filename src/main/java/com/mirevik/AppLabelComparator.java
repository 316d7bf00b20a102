/*
 * Orders AppEntry objects by label with the default-locale Collator, so labels sort by locale
 * rules rather than raw character codes; labels must be resolved before sorting.
 */
package com.mirevik;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {
	private final Collator collator;

	public AppLabelComparator() {

		this.collator = Collator.getInstance();
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		AppEntry app1 = (AppEntry) lhs;
		AppEntry app2 = (AppEntry) rhs;

		return collator.compare(app1.getLabel(), app2.getLabel());
	}

}
