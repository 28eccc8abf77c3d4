package com.syneza.syneza;

import com.syneza.syneza.application.SynezaApplication;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a new Application but keeps static fields, so the app's singletons
 * would hold the previous test's context. Each test starts the app as a fresh process instead.
 */
public final class TestProcess {
    private TestProcess() {}

    public static SynezaApplication fresh() {
        SynezaApplication app = (SynezaApplication) RuntimeEnvironment.getApplication();
        try {
            for (Class<?> owner : new Class<?>[] { NetworkManager.class, Networking.class, Database.class }) {
                java.lang.reflect.Field field = owner.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.onCreate();
        return app;
    }
}
