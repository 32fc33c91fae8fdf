/*
 * Keeps option values in a map that caches its hash code, and acts as a Glide cache Key. getValue
 * falls back to an option's default when no value was put. put and remove return this, so calls
 * can be chained. equals and hashCode delegate to the map, so two instances with the same entries
 * compare equal.
 */
package options;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    /**
     * The raw Option type lets each stored value be passed to its option's update without casting
     * to the option's type parameter.
     */
    private static void updateEntry(Option option, Object value, MessageDigest messageDigest) {
        option.update(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each stored entry adds its own bytes to the digest through its option.
        for (int i = 0; i < this.values.size(); i++) {
            updateEntry(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }
    public Object getValue(Option option){
        // The containsKey check separates a stored value from an absent key, so only absent
        // options get the default.
        return this.values.containsKey(option) ? this.values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options other){
        // Entries from other overwrite this map's values for the same options.
        this.values.putAll(other.values);
    }

    public Options remove(Option option){
        this.values.remove(option);
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    public Options put(Option option, Object value){
        this.values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
