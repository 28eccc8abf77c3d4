package com.syneza.syneza;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

/**
 * Robolectric gives each test a new Application but keeps static fields, so the app's singletons
 * would hold the previous test's context. Each test starts as a fresh process instead.
 */
public final class TestProcess {
    private TestProcess() {}

    public static void fresh() {
        try {
            for (Class<?> owner : new Class<?>[] { NetworkManager.class, Networking.class, Database.class }) {
                java.lang.reflect.Field field = owner.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
