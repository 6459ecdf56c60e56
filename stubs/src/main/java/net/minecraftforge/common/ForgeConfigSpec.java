// Stand-in for the mod loader's ForgeConfigSpec: values defined by a Builder, read from a TOML file.
package net.minecraftforge.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file as the loader does: a key that is missing, of another type than its default
     * or out of its range gets its default; every key gets its comment; the file is written back.
     */
    public void load(File file) {
        file.getParentFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.load(config.get(value.path));
                config.set(value.path, value.value);
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T t = consumer.apply(this);
            return Pair.of(t, new ForgeConfigSpec(values));
        }

        public Builder push(String path) {
            section.add(path);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String path) {
            value.path = new ArrayList<>(section);
            value.path.add(path);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(defaultValue, null, null), path);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), path);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), path);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), path);
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Comparable<Object>[] range;
        List<String> path;
        String comment;
        private T value;

        @SuppressWarnings("unchecked")
        ConfigValue(T defaultValue, Comparable<?> min, Comparable<?> max) {
            this.defaultValue = defaultValue;
            this.range = min == null ? null : new Comparable[] {min, max};
            this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        private void load(Object read) {
            boolean valid = defaultValue.getClass().isInstance(read)
                    && (range == null || range[0].compareTo(read) <= 0 && range[1].compareTo(read) >= 0);
            value = valid ? (T) read : defaultValue;
        }

        public T get() {
            return value;
        }

        /**
         * The new value is held only in this object and never reaches the file, unlike Forge,
         * whose set stores it into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, null, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue, min, max);
        }
    }
}
