/*
 * A Robolectric runner that starts the servers of the standin package when a test class is set up
 * and keeps that package outside every sandbox's class loader. Before each test it nulls chosen
 * static fields of app classes through the sandbox's own loader. After each test its lifecycle
 * destroys screens still open, then runs the default teardown.
 */
package com.sytarix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.leo.base.application.LApplication;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

/**
 * Runs a test on Robolectric with the stand-ins up. The stand-ins (package standin) are loaded
 * outside Robolectric's sandboxes, so every test class sees the same servers and their state.
 * Each test starts as a new process of the app: what the app keeps of its Application (App,
 * ToastUtil, LoginDataCleaner, the database) is the current test's, not an earlier one's, and
 * the device link's shared presenter is new.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs in the runner's constructor, that is once for each test class run with it.
        StandIns.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class named too makes the configuration unequal to a plain Robolectric test's (its
        // equality ignores packages), so the two never share a sandbox that acquired standin.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .doNotAcquireClass("standin.StandIns")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Fields must be set through this loader: the sandbox loads its own copies of the app
        // classes, and those are the ones the test code uses.
        ClassLoader app = sandbox.getRobolectricClassLoader();
        set(app, "com.sytarix.common.App", null, "instance", "appContext");
        set(app, "com.sytarix.tool.util.ToastUtil", null, "appContext");
        set(app, "com.sytarix.link.SocketClientFactory", null, "presenter");
        set(app, "com.sytarix.tool.database.DatabaseManager", null, "daoMaster", "daoSession");
        set(app, "com.sytarix.tool.database.Repositories", null, "papabearRepository", "airConditionRepository");
        // The fields above are cleared before Robolectric creates the Application.
        // LoginDataCleaner's context is cleared after that setup, so the test starts with it null
        // whatever the setup stored.
        super.beforeTest(sandbox, method, bootstrappedMethod);
        set(app, "com.sytarix.common.LoginDataCleaner", null, "context");
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /** After each test, the screens it left open are closed, as the phone ends the app's process. */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            // Reads LApplication's private activities list by reflection. It is copied before
            // iterating because destroying an activity may change that list.
            List<Activity> open = ReflectionHelpers.getField(LApplication.getLAppInstance(), "activities");
            for (Activity activity : new ArrayList<>(open)) {
                // Skips activities already destroyed, so none receives onDestroy twice.
                if (!activity.isDestroyed()) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                }
            }
            // The default teardown runs last, once every screen left open has been destroyed.
            super.afterTest(method);
        }
    }

    /**
     * Sets static fields only (null receiver). A missing class or field throws and fails the test
     * before it runs.
     */
    private static void set(ClassLoader loader, String type, Object value, String... fields) throws Exception {
        for (String name : fields) {
            Field field = loader.loadClass(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        }
    }
}
