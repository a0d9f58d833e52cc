// Stands in for the GL device where a test loads textures without any surface: GL20 calls draw
// nothing and hand out fresh object ids, and the graphics reports no GL extension.
package mobi.telredor.slots.host;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

public final class NoSurfaceGL {
    private static int lastId;

    public static void install() {
        GdxNativesLoader.load();
        // Unlike real GL, nothing draws and new ids just count from 1.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
            String n = m.getName();
            if (m.getReturnType() == int.class && (n.startsWith("glGen") || n.startsWith("glCreate"))) return ++lastId;
            return none(m.getReturnType());
        });
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class}, (p, m, a) -> none(m.getReturnType()));
    }

    private static Object none(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == String.class) return "";
        return null;
    }
}
