// Stand-in for the device's GLES20 (Robolectric shadow replacing ShadowGLES20): hands out object ids,
// reports shaders compiled and programs linked (also through the IntBuffer overloads libGDX uses) and
// answers glGetString, so libGDX runs without a GPU. Nothing is drawn.
package mobi.telredor.slots.host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike real GLES, reported compile and link status never reflects the shader source.
 */
@Implements(GLES20.class)
public class ShadowGLES20Buffers {
	private static int ids;

	private static void gen(int n, int[] out, int offset) {
		for (int i = 0; i < n; i++) out[offset + i] = ++ids;
	}

	@Implementation
	protected static void glGenFramebuffers(int n, int[] out, int offset) { gen(n, out, offset); }

	@Implementation
	protected static void glGenTextures(int n, int[] out, int offset) { gen(n, out, offset); }

	@Implementation
	protected static void glGenBuffers(int n, int[] out, int offset) { gen(n, out, offset); }

	@Implementation
	protected static int glCreateShader(int type) {
		return type == GLES20.GL_VERTEX_SHADER || type == GLES20.GL_FRAGMENT_SHADER ? ++ids : GLES20.GL_INVALID_ENUM;
	}

	@Implementation
	protected static int glCreateProgram() { return ++ids; }

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
		// Only GL_COMPILE_STATUS gets an answer, and it is always GL_TRUE; every other query
		// writes 0, unlike real GLES, which reports values such as the shader type or log length.
		params[offset] = pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
		params[offset] = pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0;
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		switch (name) {
		case GLES20.GL_VERSION: return "OpenGL ES 2.0 (stand-in)";
		case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
		case GLES20.GL_VENDOR: case GLES20.GL_RENDERER: return "stand-in";
		default: return "";
		}
	}

	/**
	 * Always reports complete, unlike real GLES, which checks the attachments.
	 */
	@Implementation
	protected static int glCheckFramebufferStatus(int target) { return GLES20.GL_FRAMEBUFFER_COMPLETE; }
}
