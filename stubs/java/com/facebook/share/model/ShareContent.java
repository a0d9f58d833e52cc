// Stand-in for the Facebook SDK's ShareContent (the base of shareable contents).
package com.facebook.share.model;

public abstract class ShareContent {
}
