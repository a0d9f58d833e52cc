// Stand-in for android-all's GLImpl (its static init calls JNI): the class path puts this copy first.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Implements only the empty GL marker, unlike android-all's GLImpl, which also implements GL10 and
 * GL11.
 */
public class GLImpl implements GL {
}
