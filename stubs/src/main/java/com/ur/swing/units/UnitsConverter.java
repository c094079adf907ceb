// Stand-in of the host GUI: converts between SI values and the values shown.
package com.ur.swing.units;

public interface UnitsConverter {

	/** The shown value of an SI value. */
	double convertFrom(double value);

	/** The SI value of a shown value. */
	double convertTo(double value);
}
