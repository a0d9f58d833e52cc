// Stand-in for the Facebook SDK's ShareFeedContent: a feed post (link, caption, description, name, picture).
package com.facebook.share.internal;

import com.facebook.share.model.ShareContent;

public final class ShareFeedContent extends ShareContent {
	private String link, linkCaption, linkDescription, linkName, picture;

	public static final class Builder {
		private final ShareFeedContent content = new ShareFeedContent();

		public Builder setLink(String link) {
			content.link = link;
			return this;
		}

		public Builder setLinkCaption(String linkCaption) {
			content.linkCaption = linkCaption;
			return this;
		}

		public Builder setLinkDescription(String linkDescription) {
			content.linkDescription = linkDescription;
			return this;
		}

		public Builder setLinkName(String linkName) {
			content.linkName = linkName;
			return this;
		}

		public Builder setPicture(String picture) {
			content.picture = picture;
			return this;
		}

		/**
		 * Returns the builder's own instance, so later setters change it; the SDK builds a new
		 * object.
		 */
		public ShareFeedContent build() {
			return content;
		}
	}
}
