// Stand-in of the host GUI: operational mode, its source and the safety type, as one value.
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

import java.util.Objects;

public final class UserAccessState {
	public static final UserAccessState DEFAULT = new UserAccessState(OperationalMode.MANUAL, OperationalModeSource.UI, SafetyType.NORMAL);

	private final OperationalMode operationalMode;
	private final OperationalModeSource operationalModeSource;
	private final SafetyType safetyType;

	public UserAccessState(OperationalMode operationalMode, OperationalModeSource operationalModeSource, SafetyType safetyType) {
		this.operationalMode = operationalMode;
		this.operationalModeSource = operationalModeSource;
		this.safetyType = safetyType;
	}

	public OperationalMode getOperationalMode() {
		return operationalMode;
	}

	public OperationalModeSource getOperationalModeSource() {
		return operationalModeSource;
	}

	public SafetyType getSafetyType() {
		return safetyType;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UserAccessState)) {
			return false;
		}
		UserAccessState other = (UserAccessState) o;
		return operationalMode == other.operationalMode && operationalModeSource == other.operationalModeSource
				&& safetyType == other.safetyType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(operationalMode, operationalModeSource, safetyType);
	}

	@Override
	public String toString() {
		return "UserAccessState{" + operationalMode + ", " + operationalModeSource + ", " + safetyType + "}";
	}
}
