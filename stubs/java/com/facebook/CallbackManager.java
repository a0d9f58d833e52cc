// Stand-in for the Facebook SDK's CallbackManager: the stand-in dialogs answer their callbacks directly, so no activity result is theirs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false, unlike the SDK's.
					return false;
				}
			};
		}
	}
}
