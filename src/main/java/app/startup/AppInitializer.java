/*
 * Runs startup components listed in manifest-style metadata in dependency order, creating each one
 * once per process-wide instance. discoverInitializers turns matching Bundle keys into Initializer
 * classes and then calls initializeComponent for each class. initializeComponent builds a
 * component's dependencies first, stores each created value in initialized, and uses a set of
 * classes still in progress to detect cycles.
 */
package app.startup;

import androidx.startup.StartupException;

import androidx.startup.Initializer;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer
{
    /**
     * A single instance is created through double-checked locking. The volatile field lets a
     * thread see a fully built instance without taking the lock.
     */
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Context
        // it was first handed.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.lock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    // Metadata keys whose value equals the marker string name initializer classes.
    public final void discoverInitializers(Bundle bundle) {
        // The marker comes from a string resource looked up by its id; a key is used only when its
        // metadata value equals this string.
        String string = this.context.getString(2131755036);
        if (bundle == null) return;
        try {
            HashSet hashSet = new HashSet();
            for (String key : bundle.keySet()) {
                HashSet hashSet2 = this.discovered;
                if (string.equals(bundle.getString(key, null))) {
                    Class<Initializer> initializerType = Initializer.class;
                    // Each matching key must name a loadable class, otherwise
                    // ClassNotFoundException is wrapped in StartupException. Classes that are not
                    // Initializers are ignored.
                    Class<?> clazz = Class.forName(key);
                    if (initializerType.isAssignableFrom(clazz)) {
                        hashSet2.add(clazz);
                    }
                }
            }
            // discovered accumulates across calls, but classes already in initialized are not
            // created again. The in-progress set is shared by every top-level call and is empty
            // between them, because each successful create removes its class.
            for (Object cls : discovered) {
                this.initializeComponent((Class) cls, hashSet);
            }
        } catch (ClassNotFoundException classNotFoundException) {
            throw new StartupException(classNotFoundException);
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object initialized;
        try {
            if (androidx.tracing.Trace.isEnabled()) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in progress means a dependency loop. For example, if A depends on B
            // and B depends on A, the nested call for A finds A still in the set.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize ".concat(cls.getName()).concat(". Cycle detected."));
            }
            // An Initializer is created through its no-argument constructor. Any failure while
            // constructing, resolving dependencies or calling create is wrapped in
            // StartupException, and that includes a cycle error raised by a nested call.
            if (!this.initialized.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Each dependency is initialized before this component's create runs,
                            // so create can rely on the dependencies' values already being in
                            // initialized.
                            if (!this.initialized.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    initialized = initializer.create(this.context);
                    // The class leaves the in-progress set only after create succeeds. If it
                    // throws, the class stays in the set.
                    hashSet.remove(cls);
                    this.initialized.put(cls, initialized);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            // Returns the cached value whether it was just created or built earlier, so repeated
            // requests yield the same object.
            initialized = this.initialized.get(cls);
        }
        finally {
            // endSection runs in finally on every exit path, including when a section was not
            // begun because tracing was off.
            Trace.endSection();
        }
        return initialized;
    }
}
