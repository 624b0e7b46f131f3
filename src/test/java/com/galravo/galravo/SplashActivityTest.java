/*
 * Robolectric tests that drive SplashActivity end to end against a local ApiServer. They cover
 * install wiping, daily activation, the agreement dialog, offline and missing-config starts, the
 * IM login gate, start-ad caps, the picture carousel and the testing host picker. Helpers grant
 * the permission request, poll until a condition holds, and read the next started activity or its
 * page URL. MMKV state written in one step feeds the next launch within the same test.
 */
package com.galravo.galravo;

import android.app.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.*;

import com.easyder.wrapper.vo.*;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.time.*;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, so it relies on Robolectric having already created
     * WrapperApplication.
     */
    private final MMKV mmkv = WrapperApplication.getMmkv();

    @Before
    public void setUp() throws Exception {
        // Each test starts by serving the stock configs file; tests that need other configs
        // replace ApiServer.configs before launching.
        ApiServer.configs = Path.of("stubs/server/configs.json");
        ApiServer.start();
    }

    static SplashActivity launch() {
        return grant(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Grants the permission request, as the system would. */
    static SplashActivity grant(SplashActivity splash) {
        // Consumes any activity start already queued on the splash before granting the permission.
        shadowOf(splash).getNextStartedActivity();
        // new int[1] is all zeros, which is PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(1, shadowOf(splash).getLastRequestedPermission().requestedPermissions, new int[1]);
        return splash;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, advancing the main looper by 20 ms and sleeping 20 ms each time,
        // which is about 10 seconds of both fake and real time before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog dialog(int shown) throws Exception {
        until(() -> ShadowDialog.getShownDialogs().size() >= shown);
        return ShadowDialog.getLatestDialog();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    private String nextPage() {
        return ((WebParameterVo) shadowOf(app).getNextStartedActivity().getSerializableExtra("web")).loadUrl;
    }

    private SplashActivity navigate(String configs) throws Exception {
        // Serves the given JSON as the configs and accepts the agreement in advance, so launch
        // goes straight to navigation.
        ApiServer.configs = Files.writeString(Files.createTempFile("configs", ".json"), configs);
        mmkv.encode("agreement", true);
        SplashActivity splash = launch();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return splash;
    }

    private static void signIn(String userId) {
        UserVo user = new UserVo();
        user.user_id = userId;
        WrapperApplication.setUserInfo(user);
        WrapperApplication.setImToken("sig");
    }

    @Test
    public void installMarkerWipesOnlyWhenChanged() throws Exception {
        launch();
        File file = new File(app.getFilesDir(), "f");
        assertTrue(file.createNewFile());
        launch();
        assertTrue(file.exists());
        // A stored version_code that differs from the current one, with a user signed in, is
        // expected to wipe the files and the user and to store 17003.
        mmkv.encode("version_code", 1);
        signIn("7");
        launch();
        assertFalse(file.exists() || WrapperApplication.isNeedActive());
        assertEquals(17003, mmkv.decodeInt("version_code"));
    }

    @Test
    public void activationIsRecordedOnceADay() throws Exception {
        signIn("7");
        launch();
        until(() -> mmkv.decodeBool("this_active_time_ok", false));
        // Activation for user 7 is keyed by date. Removing it shows that the second launch on the
        // same day posts none.
        assertTrue(ApiServer.ACTIVE.remove("7@" + LocalDate.now()));
        launch();
        dialog(2);
        assertFalse(ApiServer.ACTIVE.contains("7@" + LocalDate.now()));
    }

    @Test
    public void agreementDialogAndItsPages() throws Exception {
        launch();
        Dialog agreement = dialog(1);
        agreement.findViewById(R.id.tv_agree).performClick();
        // Agreeing before ticking ll_agreements only shows the please-agree toast.
        assertEquals(app.getString(R.string.s_please_agreement), ShadowToast.getTextOfLatestToast());
        TextView text = agreement.findViewById(R.id.iv_agreement);
        // Finds the offset of the privacy link text so that its ClickableSpan can be clicked.
        int privacy = text.getText().toString().indexOf("隐私");
        ((Spanned) text.getText()).getSpans(privacy, privacy, ClickableSpan.class)[0].onClick(text);
        assertEquals("https://api.example/mobile/aboutus/app_privacy_agreement.html", nextPage());
        agreement.findViewById(R.id.ll_agreements).performClick();
        agreement.findViewById(R.id.tv_agree).performClick();
        assertEquals(".AdvertisingActivity", next());
        // Revoking the agreement makes the next launch show the dialog again, and disagreeing
        // there finishes the splash.
        mmkv.encode("agreement", false);
        SplashActivity splash = launch();
        dialog(2).findViewById(R.id.iv_disagree_exit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithoutServedConfigs() throws Exception {
        // A path that does not exist makes the config request fail, which is expected to show a
        // dialog whose tv_determine button finishes the splash.
        ApiServer.configs = Path.of("none");
        SplashActivity splash = launch();
        dialog(1).findViewById(R.id.tv_determine).performClick();
        assertTrue(splash.isFinishing());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        until(() -> app.getString(R.string.s_open_network).equals(ShadowToast.getTextOfLatestToast()));
        // With configs already cached, an empty served body still leads to MainActivity.
        WrapperApplication.setConfigs(new ConfigsVo());
        navigate("");
        assertEquals(".MainActivity", next());
    }

    @Test
    public void imLoginGate() throws Exception {
        // Without a user the IM status stays 3, meaning out. With user 8 and a signature it
        // becomes 1, meaning in.
        assertTrue(navigate("{}").isFinishing());
        assertEquals(".MainActivity", next());
        assertEquals(3, WrapperApplication.getImManager().getLoginStatus());
        signIn("8");
        assertTrue(navigate("{}").isFinishing());
        assertEquals(1, WrapperApplication.getImManager().getLoginStatus());
    }

    @Test
    public void startAdUnderTheDayCapCountsItself() throws Exception {
        // Start ad is on with a cap of two per day. A stored 5 is reset, so the ad screen's own
        // increment leaves 1.
        String ad = "\"ad_app_start_status\":1,\"ad_app_start_one_day_times\":2";
        mmkv.encode("this_ad_opening", 5);
        navigate("{" + ad + "}");
        Robolectric.buildActivity(SplashAdvertisingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(1, mmkv.decodeInt("this_ad_opening"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".MainActivity", next());
        // At the cap of two, the default platform page opens with its web URL, followed by
        // MainActivity.
        mmkv.encode("this_ad_opening", 2);
        navigate("{" + ad + ",\"open_default_platform\":1,\"default_platform_info\":{\"platform_web_url\":\"u\"}}");
        assertEquals("u", nextPage());
        assertEquals(".MainActivity", next());
    }

    @Test
    public void carouselShowsPicturesAndEntersMain() throws Exception {
        navigate("{\"links\":[{\"picture\":\"https://api.example/1.png\"}]}");
        AdvertisingActivity carousel = Robolectric.buildActivity(AdvertisingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) carousel.findViewById(R.id.ll_pictures)).getChildAt(0);
        carousel.findViewById(R.id.tv_enter).performClick();
        assertEquals(".MainActivity", next());
        // The picture loads from the local server after the carousel has already moved on.
        until(() -> picture.getDrawable() != null);
    }

    @Test
    public void testingHostChoicePointsRequestsThere() throws Exception {
        SplashActivity splash = launch();
        // Shows the testing fragment. Choosing input and confirming should send the config request
        // to the typed host.
        splash.loadSelHost();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.rb_input).performClick();
        ((TextView) splash.findViewById(R.id.et_host)).setText("https://test.example/");
        splash.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grant(splash);
        until(() -> ApiServer.SERVED.contains("GET test.example/api/common/get_app_configs.html "));
    }
}
