/*
 * Three provider categories, declared as plain enum constants with no data.
 */
package com.ixbetia.mobile.bill2;

public enum ProviderType {
	SupervisingMD,
	EveryoneElse,
	MDCharge;
}
