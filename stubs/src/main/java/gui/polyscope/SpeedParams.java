// Stand-in of the host GUI: the speed values of one robot state.
package gui.polyscope;

import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.SpeedMode;

public class SpeedParams {
	private static final double EPSILON = 1e-4;
	public double speedFraction;
	public double speedScaling;
	public double speedFractionLimit;
	public boolean programPaused;
	public boolean programRunning;
	public SafetyMode masterSafetyState;
	public SpeedMode speedMode;

	public SpeedParams() {
	}

	public SpeedParams(double speedFraction, double speedScaling, double speedFractionLimit, boolean programPaused,
			boolean programRunning, SafetyMode masterSafetyState, SpeedMode speedMode) {
		this.speedFraction = speedFraction;
		this.speedScaling = speedScaling;
		this.speedFractionLimit = speedFractionLimit;
		this.programPaused = programPaused;
		this.programRunning = programRunning;
		this.masterSafetyState = masterSafetyState;
		this.speedMode = speedMode;
	}

	public boolean epsilonEquals(SpeedParams o) {
		return o != null && Math.abs(speedFraction - o.speedFraction) < EPSILON && Math.abs(speedScaling - o.speedScaling) < EPSILON
				&& Math.abs(speedFractionLimit - o.speedFractionLimit) < EPSILON && programPaused == o.programPaused
				&& programRunning == o.programRunning && masterSafetyState == o.masterSafetyState && speedMode == o.speedMode;
	}

	public int getActualSpeedPercent() {
		return (int) Math.round(speedFraction * speedScaling * 100);
	}

	public String getActualAndDesiredSpeedText() {
		return getActualSpeedPercent() + "% / " + toDisplaySpeedFraction(speedFraction) + "%";
	}

	public static double fromDisplaySpeedFraction(int percent) {
		return percent / 100.0;
	}

	public static int toDisplaySpeedFraction(double fraction) {
		return (int) Math.round(fraction * 100);
	}
}
