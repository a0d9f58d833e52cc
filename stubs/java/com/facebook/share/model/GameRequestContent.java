// Stand-in for the Facebook SDK's GameRequestContent: the message and the comma-separated recipient ids.
package com.facebook.share.model;

public final class GameRequestContent {
	private String message, to;

	public String getTo() {
		return to;
	}

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setMessage(String message) {
			content.message = message;
			return this;
		}

		public Builder setTo(String to) {
			content.to = to;
			return this;
		}

		public GameRequestContent build() {
			// Each call returns the same instance.
			return content;
		}
	}
}
