// Stand-in of the host GUI: questions asked while an installation is loaded.
package com.ur.view.installation;

public interface QueryUserWhenLoading {
	boolean askToApplySafety();

	void askToUseInstallationInCurrentProgram();

	boolean askUserToResolveSafetyErrors();
}
