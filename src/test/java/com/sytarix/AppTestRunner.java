package com.sytarix;

import android.content.Context;

import com.sytarix.common.App;
import com.sytarix.common.LoginDataCleaner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.StandIns;

/**
 * Runs a test on Robolectric with the stand-ins up. The stand-ins (package standin) are loaded
 * outside Robolectric's sandboxes, so every test class sees the same servers and their state.
 * Each test has a new application; the statics that cache the App (one per process on the phone)
 * are pointed at it, so the app's stores are the test's own.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandIns.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Context app = RuntimeEnvironment.getApplication();
            set(App.class, "instance", app);
            set(App.class, "appContext", app);
            set(LoginDataCleaner.class, "context", app);
        }

        private static void set(Class<?> type, String name, Object value) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
