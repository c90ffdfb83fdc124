// Stand-in for OpenFeint's leaderboard (com.openfeint.api.resource.Leaderboard): names a table.
package com.openfeint.api.resource;

public class Leaderboard {
	final String resourceID;

	public Leaderboard(final String resourceID) {
		this.resourceID = resourceID;
	}
}
