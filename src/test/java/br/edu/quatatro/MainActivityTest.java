/*
 * Starts the activity under Robolectric, replays the WebView's last loaded URL through the
 * bridge's local server, and checks the served body mentions nativeBridge.
 */
package br.edu.quatatro;

import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsWebFilesFromLocalServer() throws Exception {
        var bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
        // The proxy request answers getUrl with the last loaded URL plus a trailing slash; every
        // other method gets an empty map, which suits getRequestHeaders.
        var page = bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl() + "/") : Map.of()));
        assertTrue(new String(page.getData().readAllBytes()).contains("nativeBridge"));
    }
}
