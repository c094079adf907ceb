// Stand-in of the host GUI: a mass in kilograms.
package com.ur.polyscope.valueobjects;

public final class Weight {
	public static final Weight ZERO = new Weight(0.0);

	private final double kilograms;

	public Weight(double kilograms) {
		this.kilograms = kilograms;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Weight && Double.compare(((Weight) o).kilograms, kilograms) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(kilograms);
	}
}
