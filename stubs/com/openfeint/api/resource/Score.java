// Stand-in for OpenFeint's score posting (com.openfeint.api.resource.Score): no service is reached.
// Each leaderboard keeps its best score while the process lives; a table whose id is not a positive
// number does not exist and refuses the post.
package com.openfeint.api.resource;

import java.util.HashMap;

public class Score {
	private static final HashMap<String, Long> sBestScores = new HashMap<String, Long>();
	private final long score;

	public Score(final long score, final String displayText) {
		this.score = score;
	}

	public void submitTo(final Leaderboard leaderboard, final SubmitToCB cb) {
		if(!leaderboard.resourceID.matches("[1-9][0-9]*")) {
			cb.onFailure("Unknown leaderboard " + leaderboard.resourceID);
			return;
		}
		final Long best = sBestScores.get(leaderboard.resourceID);
		final boolean newHighScore = best == null || this.score > best;
		if(newHighScore) {
			sBestScores.put(leaderboard.resourceID, this.score);
		}
		cb.onSuccess(newHighScore);
	}

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public abstract void onFailure(String exceptionMessage);
	}
}
