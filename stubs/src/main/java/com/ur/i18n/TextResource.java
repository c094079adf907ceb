// Stand-in of the host GUI: the host's own user-interface texts.
package com.ur.i18n;

public interface TextResource {
	String Cancel();

	String No();

	String OK();

	String Paused();

	String Program();

	String Robot();

	String Running();

	String ShowFavorite();

	String ShowWaypoints();

	String Speed();

	String Status();

	String Stopped();

	String Yes();

	String anUnexpectedErrorOccurredExplanation();

	String anUnexpectedErrorOccurredSuggestion();

	String failedToSaveInstallation();

	String fileEditor();

	String joint0Name();

	String joint1Name();

	String joint2Name();

	String joint3Name();

	String joint4Name();

	String joint5Name();

	String loadInstallation();

	String loadProgram();

	String placeholderUnnamed();

	String saveRobotInstallationTitle();

	String splashScreenLoading();

	String tabCalibration();

	String tabInstallation();

	String tabIo();

	String tabMove();

	String tabProgram();

	String tabProgramCorrection();

	String tabRun();

	String tabSetup();

	String urcapsInstallationTabTitle();
}
