/*
 * Orders CpuUsageEntry objects by percent, highest first.
 */
package com.mirevik;

import java.util.Comparator;

final class PercentComparator implements Comparator {
	PercentComparator(CpuUpdateHandler h) {
		super();
		this.handler = h;
	}

	final CpuUpdateHandler handler;

	@Override
	public final int compare(Object o1, Object o2) {
		CpuUsageEntry second = (CpuUsageEntry) o2;
		CpuUsageEntry first = (CpuUsageEntry) o1;
		// Returns 1 when the second entry has the larger percent, so percents 10 and 30 sort as 30
		// then 10.
		return second.percent > first.percent ? 1
				: second.percent == first.percent ? 0 : -1;
	}
}
