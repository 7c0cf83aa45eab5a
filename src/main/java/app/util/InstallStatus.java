/*
 * Models the outcome of an install as a closed set of states, each with a message for the user.
 * Installing holds the path being installed and uses that path as its message. NoControlFile,
 * Exists and Success are singletons reached through INSTANCE, each with a fixed message. Callers
 * can compare with equals or check the subclass to branch on the outcome.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public abstract class InstallStatus {
    public static final int VERSION = 0;
    @org.jetbrains.annotations.NotNull
    public final String message;

    /**
     * message is the base class's only state; it is set once here and read through getMessage.
     */
    public InstallStatus(final String message) {
        this.message = message;
    }

    /**
     * This overload ignores the marker and just delegates, which lets each subclass call
     * super(message, null).
     */
    public InstallStatus(final String message, final DefaultConstructorMarker marker) {
        this(message);
    }

    @org.jetbrains.annotations.NotNull
    public final String getMessage() {
        return this.message;
    }

    @StabilityInferred(parameters = 0)
    public static final class Installing extends InstallStatus {
        public static final int VERSION2 = 0;
        @org.jetbrains.annotations.NotNull
        public final String path;

        /**
         * Bit 1 of mask marks the path argument as absent, so the copy takes the current path. A
         * mask of 0 uses the given path, and the marker is ignored.
         */
        public static Installing copy$default(
            Installing installing,
            String path,
            final int mask,
            final Object marker) {
            if ((mask & 0x1) != 0x0) {
                path = installing.path;
            }
            return installing.copy(path);
        }

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable final Object o) {
            if (this == o) {
                return true;
            }
            // Equality depends only on path, so two Installing values with the same path are
            // equal. hashCode below uses the same field, which keeps the two consistent.
            if (!(o instanceof Installing)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.path, ((Installing)o).path)) {
                return false;
            }
            return true;
        }

        @org.jetbrains.annotations.NotNull
        public final String getPath() {
            return this.path;
        }

        @Override
        public int hashCode() {
            return this.path.hashCode();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "Installing(path=" + this.path + ")";
        }

        @org.jetbrains.annotations.NotNull
        public final Installing copy(@org.jetbrains.annotations.NotNull final String path) {
            // copy rejects a null path, then builds a new Installing instead of changing this one,
            // since path is final.
            Intrinsics.checkNotNullParameter(path, "path");
            return new Installing(path);
        }

        /**
         * Returns path, the first and only component, so an Installing can be destructured.
         */
        @org.jetbrains.annotations.NotNull
        public final String component1() {
            return this.path;
        }

        public Installing(@org.jetbrains.annotations.NotNull final String path) {
            // The path also serves as the message passed to the base class.
            super(path, null);
            Intrinsics.checkNotNullParameter(path, "path");
            this.path = path;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class NoControlFile extends InstallStatus {
        public static final int VERSION3 = 0;
        @org.jetbrains.annotations.NotNull
        public static final NoControlFile INSTANCE;

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable final Object o) {
            if (this == o) {
                return true;
            }
            // Any NoControlFile equals any other, so a second instance created alongside INSTANCE
            // still compares equal.
            if (!(o instanceof NoControlFile)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash fits the type-only equals, because all equal instances share one value.
            return 181501186;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "NoControlFile";
        }

        public NoControlFile() {
            super("Control\u6587\u4ef6\u4e0d\u5b58\u5728!", null);
        }

        static {
            // The static block creates the single shared instance when the class first loads.
            INSTANCE = new NoControlFile();
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class Exists extends InstallStatus {
        public static final int VERSION2 = 0;
        @org.jetbrains.annotations.NotNull
        public static final Exists INSTANCE;

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Exists)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2052542830;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "Exists";
        }

        public Exists() {
            // Exists follows the same pattern as NoControlFile: equality by type only, a fixed
            // hash, a fixed message and one INSTANCE.
            super("\u5f53\u524d\u7248\u672c\u5df2\u7ecf\u5b89\u88c5", null);
        }

        static {
            INSTANCE = new Exists();
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class Success extends InstallStatus {
        public static final int VERSION2 = 0;
        @org.jetbrains.annotations.NotNull
        public static final Success INSTANCE;

        @Override
        public boolean equals(@org.jetbrains.annotations.Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 243911821;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "Success";
        }

        public Success() {
            // Success works the same way: its equals, hash and message don't depend on any
            // instance state.
            super("\u5b89\u88c5\u6210\u529f", null);
        }

        static {
            INSTANCE = new Success();
        }
    }
}
