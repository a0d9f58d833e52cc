// Stand-in for the Facebook SDK's ShareDialog: a share completes at once and is kept in the shared list (in memory, for tests).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
	public static final List<ShareContent> shared = new ArrayList<ShareContent>();

	public static void show(Activity activity, ShareContent content) {
		shared.add(content);
	}
}
