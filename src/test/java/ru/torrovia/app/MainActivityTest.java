/*
 * Checks under Robolectric that the app's launcher intent starts MainActivity and that its WebView
 * client answers the loaded address with a bundled page whose body reads TORROVIA.
 */
package ru.torrovia.app;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherOpensBundledPage() throws Exception {
    var info = new PackageInfo();
    info.packageName = "com.android.webview";
    info.versionName = "120";
    // Sets the current WebView package on the shadow before the activity and its WebView are
    // built.
    ShadowWebView.setCurrentWebViewPackage(info);
    var intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ru.torrovia.app");
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    var view = Shadows.shadowOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get().getBridge().getWebView());
    var request = mock(WebResourceRequest.class);
    // Appends a slash to the last loaded URL, so the interceptor is asked for that address in its
    // trailing-slash form.
    when(request.getUrl()).thenReturn(Uri.parse(view.getLastLoadedUrl() + "/"));
    var page = view.getWebViewClient().shouldInterceptRequest(null, request).getData();
    assertTrue(new String(page.readAllBytes()).contains("<body>TORROVIA</body>"));
  }
}
