// Stand-in of the host GUI: told when a contribution to the installation changes.
package gui.installation;

public interface ContributionStateListener {
	void contributionModified();

	class Adapter implements ContributionStateListener {
		@Override
		public void contributionModified() {
		}
	}
}
