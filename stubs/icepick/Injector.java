/*
 * Stand-in for Icepick 3.2.0's Injector, which no registry serves. Written from the generated
 * X$$Icepick classes in the source: they extend Injector.Object and read and write their fields
 * through an Injector.Helper that prefixes every key with the generated class's name.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Injector {

    /** Base of every generated X$$Icepick: the chain ends here, with nothing to save or restore. */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Typed Bundle access under "prefix + field name"; bundlers serve the types Bundle lacks. */
    public static class Helper {

        private final String prefix;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
            this.bundlers = bundlers;
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public String[] getStringArray(Bundle state, String key) {
            return state.getStringArray(prefix + key);
        }

        public void putStringArray(Bundle state, String key, String[] value) {
            state.putStringArray(prefix + key, value);
        }

        public ArrayList<String> getStringArrayList(Bundle state, String key) {
            return state.getStringArrayList(prefix + key);
        }

        public void putStringArrayList(Bundle state, String key, ArrayList<String> value) {
            state.putStringArrayList(prefix + key, value);
        }

        public <P extends Parcelable> P getParcelable(Bundle state, String key) {
            return state.getParcelable(prefix + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(prefix + key, value);
        }

        public Serializable getSerializable(Bundle state, String key) {
            return state.getSerializable(prefix + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(prefix + key, value);
        }

        /** A null field is not written, so it reads back as null instead of through the bundler. */
        public <V> V getWithBundler(Bundle state, String key) {
            if (!state.containsKey(prefix + key)) {
                return null;
            }
            return this.<V>bundler(key).get(prefix + key, state);
        }

        public <V> void putWithBundler(Bundle state, String key, V value) {
            if (value != null) {
                this.<V>bundler(key).put(prefix + key, value, state);
            }
        }

        @SuppressWarnings("unchecked")
        private <V> Bundler<V> bundler(String key) {
            Bundler<?> bundler = bundlers.get(key);
            if (bundler == null) {
                throw new IllegalStateException("No bundler for " + prefix + key);
            }
            return (Bundler<V>) bundler;
        }
    }
}
