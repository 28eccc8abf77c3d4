/*
 * Runs startup initializers listed in a metadata bundle, builds each one after its dependencies,
 * and caches the objects they create. getInstance hands out one shared instance.
 * discoverComponents picks the bundle keys whose value matches a string resource, loads them as
 * classes, keeps those implementing Initializer, and passes each one to initializeComponent. That
 * method recurses depth-first through dependencies(). All calls share one set of classes still
 * being built, which catches cycles, and the components map, so a class already created is
 * returned from the map instead of being built again.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so that a thread which skips the lock in getInstance sees a fully constructed
     * object once the field is non-null.
     */
    public static volatile AppInitializer instance = null;
    public final Context appContext;
    public final HashSet discoveredClasses = new HashSet<Class>();
    public final HashMap components = new HashMap<Class, Object>();

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained by the shared instance.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Checks twice: the outer check avoids locking once the instance exists, and the inner one
     * stops two threads that both saw null from each creating an instance. Calls after the first
     * ignore their context argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            Object synchronizationLock = lock;
            synchronized (synchronizationLock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        String targetValue = this.appContext.getString(2131951645);
        // A null bundle means nothing is discovered or initialized.
        if (metadata == null) {
            return;
        } else {
            try {
                // Shared across all components so dependency cycles are detected
                HashSet initializing = new HashSet<Class>();
                Iterator<String> keys = metadata.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only entries whose string value equals the resource string count, and
                    // getString returns null for non-string values, so those keys are skipped. A
                    // loaded class that is not an Initializer is ignored.
                    if (targetValue.equals(metadata.getString(key, null))) {
                        Class componentClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(componentClass)) {
                            this.discoveredClasses.add(componentClass);
                        }
                    }
                }

                for (Class clazz : (HashSet<Class>) this.discoveredClasses) {
                    this.initializeComponent(clazz, initializing);
                }

            } catch (ClassNotFoundException e) {
                // A key naming a class that cannot be loaded aborts the pass before any
                // initialization runs, though classes added earlier stay in discoveredClasses.
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class clazz, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();

        Object component;
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(clazz.getSimpleName());
            }

            // Example: A depends on B and B on A. A is added, B is added while A is being built,
            // then B asks for A, which is still in the set, so this throws.
            if (initializing.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }

            if (!this.components.containsKey(clazz)) {
                initializing.add(clazz);

                try {
                    // Needs a no-argument constructor. Any failure here, in dependencies(), in a
                    // nested initialization or in create() is wrapped as a StartupException.
                    Initializer initializer = (Initializer) clazz.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!this.components.containsKey(dependency)) {
                                this.initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    component = initializer.create(this.appContext);
                    // Removed only after create succeeds; if it fails, the class stays in the
                    // in-progress set and nothing is cached for it.
                    initializing.remove(clazz);
                    this.components.put(clazz, component);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                component = this.components.get(clazz);
            }
        } finally {
            Trace.endSection();
        }

        return component;
    }
}
