package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alo360.vn.aloloader.data.models.entities.SequenceFile;
import alo360.vn.aloloader.data.models.login.ResultLogin;
import alo360.vn.aloloader.data.models.product.ResultProduct;
import alo360.vn.aloloader.data.models.product.ResultProductTypeList;
import alo360.vn.aloloader.data.models.sequence.ResultSchedule;
import alo360.vn.aloloader.data.models.settings.ResultSettings;
import alo360.vn.aloloader.data.models.upgrade.ResultUpgrade;

import apiserver.ApiServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ApiService, its Gson converter and the app's models against the API server stand-in. */
public class ApiServiceTest {
    private static final Map<String, String> headers = Map.of("Accept", "*/*");
    private static ApiService service;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("server.port", "18765");
        ApiServer.start();
        service = ServiceFactory.create("http://localhost:18765/");
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static Map<String, RequestBody> parts(String... keyValues) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            parts.put(keyValues[i], RequestBody.create(keyValues[i + 1], MultipartBody.FORM));
        return parts;
    }

    private static ResultLogin login(String user, String password, String mac) throws Exception {
        return service.loginUseMultipleApp(headers, parts("UserName", user, "Password", password, "MacAddress", mac)).execute().body();
    }

    @Test
    public void loginChecksAccountAndPassword() throws Exception {
        assertEquals(0, login("nobody", "x", "M0").getStatus());
        assertEquals(-1, login("demo", "wrong", "M0").getStatus());
        ResultLogin ok = login("demo", "demo123", "M1");
        assertEquals(1, ok.getStatus());
        assertTrue(ok.getData().isDisplayType());
        assertEquals(50, ok.getData().getDataSettings().getVolumeValue());
    }

    @Test
    public void scheduleAndSettingsAreThoseOfTheDevicesAccount() throws Exception {
        Map<String, String> mac = Map.of("MacAddress", "M2");
        assertEquals(0, service.getScheduled(headers, mac).execute().body().getStatus());
        login("demo", "demo123", "M2");
        ResultSchedule schedule = service.getScheduled(headers, mac).execute().body();
        assertEquals(2, schedule.getData().getListSequence().size());
        SequenceFile image = schedule.getData().getListSequence().get(0).getFiles().get(0);
        assertEquals("http://localhost:8765/files/welcome.png", image.getFileLink());
        assertEquals(1, image.getTypeSchedule());
        ResultSettings settings = service.getDataSetting(headers, mac).execute().body();
        assertEquals(30, settings.getData().getTimeSecond());
    }

    @Test
    public void productsByType() throws Exception {
        login("shop", "shop123", "M3");
        ResultProductTypeList types = service.getProductTypeList(headers, Map.of("UserName", "shop")).execute().body();
        assertEquals("Drinks", types.getData().get(0).getTypeName());
        Map<String, String> params = new HashMap<>(Map.of("MacAddress", "M3", "ProTypeID", "T1"));
        ResultProduct drinks = service.getProductByTypeId(headers, params).execute().body();
        assertEquals(2, drinks.getProducts().size());
        assertEquals("coffee.png", drinks.getProducts().get(0).getPathImage());
        params.put("ProTypeID", "");
        assertEquals(3, service.getProductByTypeId(headers, params).execute().body().getProducts().size());
    }

    @Test
    public void versionsAndRecordedReports() throws Exception {
        ResultUpgrade upgrade = service.getVersionApp(headers).execute().body();
        assertEquals(1000, upgrade.getData().get(0).getVersionCode());
        login("demo", "demo123", "M4");
        assertEquals(1, service.updatePlayFile(headers, parts("MacAddress", "M4", "FileID", "101")).execute().body().getStatus());
        service.updateLocation(headers, parts("MacAddress", "M4", "Longitude", "105.8", "Latitude", "21.0")).execute();
        assertEquals("101", ApiServer.received("UpdatePlayFile").get(0).get("FileID"));
        assertEquals("21.0", ApiServer.received("UpdateLocation").get(0).get("Latitude"));
    }
}
