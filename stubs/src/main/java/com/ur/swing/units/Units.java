// Stand-in of the host GUI: units the values are shown in.
package com.ur.swing.units;

public class Units {
	private static final UnitsConverter MM_PER_SECOND = new UnitsConverter() {
		@Override
		public double convertFrom(double metresPerSecond) {
			return metresPerSecond * 1000;
		}

		@Override
		public double convertTo(double millimetresPerSecond) {
			return millimetresPerSecond / 1000;
		}
	};

	public interface UnitTexts {
		String unitMmS();
	}

	public static UnitsConverter getMmPerSecondConverter() {
		return MM_PER_SECOND;
	}

	public static UnitTexts getText() {
		return () -> " mm/s";
	}
}
