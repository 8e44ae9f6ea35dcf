/*
 * Builds ReactService and PermissionsService with the generated module factories wrapped in
 * DoubleCheck, so the service under test and the test share one ReactService. The tests cover path
 * strings built in Java, sorting errors into incompatible-policy or not, and a full run from
 * initialization through evaluations. Every call that goes through the JS side is read with a five
 * second timeout.
 */
package com.caldedor.mildred.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.caldedor.core.permission.Permission;
import com.caldedor.mildred.permissions.PermissionsModule;
import com.caldedor.mildred.permissions.PermissionsModule_ProvidePermissionsServiceFactory;
import com.caldedor.mildred.rn.ReactService.ReactException;

import dagger.internal.DoubleCheck;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Permission checks go to the JS engine through ReactService and come back as granted sets. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsServiceTest {
    /**
     * The same instance the permissions service was given, kept so a test can call invoke on it
     * directly.
     */
    private ReactService reactService;
    private PermissionsService service;

    @Before
    public void wireAsTheAppDoes() {
        Application app = RuntimeEnvironment.getApplication();
        ReactModule reactModule = new ReactModule();
        // DoubleCheck makes each provider hand out one instance, so react.get() here and inside
        // the permissions factory give back the same ReactService.
        Provider<HPYNativeHost> host = DoubleCheck.provider(ReactModule_ProvideHPYNativeHostFactory.create(reactModule, () -> app));
        Provider<ReactService> react = DoubleCheck.provider(ReactModule_ProvideReactServiceFactory.create(reactModule, host));
        reactService = react.get();
        service = PermissionsModule_ProvidePermissionsServiceFactory.create(new PermissionsModule(), react).get();
    }

    @Test
    public void itemPathsSitUnderTheirCollectionInTheFolderOfTheBusiness() {
        // Every folder-level path begins with this prefix, e.g. getAssetPath("b", "f", "a") gives
        // businesses/b/folders/f/assets/a.
        String folder = "businesses/b/folders/f/";
        assertEquals("businesses/b", service.getBusinessPath("b"));
        assertEquals(folder + "assets", service.getAssetsPath("b", "f"));
        assertEquals(folder + "assets/a", service.getAssetPath("b", "f", "a"));
        assertEquals(folder + "inspections", service.getInspectionsPath("b", "f"));
        assertEquals(folder + "inspections/i", service.getInspectionPath("b", "f", "i"));
        assertEquals(folder + "reports", service.getReportsPath("b", "f"));
        assertEquals(folder + "reports/r", service.getReportPath("b", "f", "r"));
        assertEquals(folder + "report_types", service.getReportTypesPath("b", "f"));
        assertEquals(folder + "report_types/t", service.getReportTypePath("b", "f", "t"));
        assertEquals(folder + "snap_texts", service.getSnapTextsPath("b", "f"));
        assertEquals(folder + "templates", service.getTemplatesPath("b", "f"));
    }

    @Test
    public void onlyAnIncompatiblePolicyAsksForAnUpdate() {
        // Only the incompatible-policy code gives true; another ReactException code or any other
        // exception gives false.
        assertTrue(PermissionsService.isIncompatiblePolicyError(
                new ReactException(ReactException.Code.CODE_INCOMPATIBLE_POLICY, "policy v2")));
        assertFalse(PermissionsService.isIncompatiblePolicyError(
                new ReactException(ReactException.Code.CODE_PERMISSION_SERVICE, "down")));
        assertFalse(PermissionsService.isIncompatiblePolicyError(new RuntimeException()));
        // An error JS reports reaches the caller as a ReactException with its code.
        reactService.invoke("noSuchMethod", new Bundle()).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof ReactException
                        && ((ReactException) e).getCode() == ReactException.Code.CODE_UNKNOWN);
    }

    @Test
    public void lifecycleAndEvaluationsCompleteThroughReactService() {
        // The service starts uninitialized; initalize turns isInitialized true, and the setup
        // calls that follow run after it, in this order.
        assertFalse(service.isInitialized());
        assertTrue(get(service.initalize()));
        assertTrue(service.isInitialized());
        assertTrue(get(service.setEndpoint("http://127.0.0.1/")));
        assertTrue(get(service.setToken("token")).c());
        assertTrue(get(service.setTokenAndSyncPolicies("token")));
        assertTrue(get(service.syncPolicies("token")));

        // One frozen context id, which has to be non-empty, is reused for every evaluation below.
        String context = get(service.getFrozenAuthorizationContext(null, "token"));
        assertFalse(context.isEmpty());
        String business = service.getBusinessPath("b");
        assertTrue(get(service.evaluate(context, business, new String[]{"p1"}, null)));

        // ToPermissionResult pairs the evaluated permissions with the context id it was given.
        Permission.PermissionResult one = get(service.evaluateAll(context, business, new String[]{"p1", "p2"}, null)
                .map(new Permission.ToPermissionResult(context)));
        assertEquals(context, one.authContextId);
        assertEquals(set("p1", "p2"), one.permissions);

        // Two evaluateAll streams are merged, collected into a list and joined by
        // ToPermissionResultList, giving the union: {p1} and {p3} become {p1, p3}.
        Permission.PermissionResult merged = get(service.evaluateAll(context, business, new String[]{"p1"}, null)
                .mergeWith(service.evaluateAll(context, business, new String[]{"p3"}, new String[0]))
                .toList().map(new Permission.ToPermissionResultList(context)));
        assertEquals(set("p1", "p3"), merged.permissions);

        // The trailing slash lets each id be added to the templates path; the result is keyed by
        // id, e.g. t2 maps to {a}.
        Map<String, Set<String>> byId = get(service.evaluateAllForPath(context, service.getTemplatesPath("b", "f") + "/",
                new String[]{"t1", "t2"}, new String[]{"a"}, null).map(new Permission.ToPermissionMap()));
        assertEquals(set("t1", "t2"), byId.keySet());
        assertEquals(set("a"), byId.get("t2"));
    }

    /** A job that never completes fails here instead of waiting out ReactService's long timeout. */
    private static <T> T get(Single<T> single) {
        // blockingGet rethrows the Single's error, including the TimeoutException, so the failure
        // surfaces in the calling test.
        return single.timeout(5, TimeUnit.SECONDS).blockingGet();
    }

    private static Set<String> set(String... values) {
        // A HashSet makes comparisons ignore order, and duplicate values collapse into one.
        return new HashSet<>(Arrays.asList(values));
    }
}
