/*
 * Shares one file with other apps through the system chooser. Each public entry point checks its
 * arguments for null and then calls shareWithAction, most of them through shareWithAction$default.
 * That method's mask decides which of the chooser title, MIME type and intent action fall back to
 * defaults. shareWithAction turns the file into a content URI from the app's FileProvider and
 * starts the chooser with read access granted. INSTANCE is one shared object created when the
 * class loads, while the methods themselves are static.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.core.app.ShareCompat;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class FileSharer {
    public static final int VERSION = 0;
    @org.jetbrains.annotations.NotNull
    public static final FileSharer INSTANCE;
    public static final int REQUEST_CODE = 223;

    static {
        INSTANCE = new FileSharer();
    }

    @kotlin.jvm.JvmOverloads
    @kotlin.jvm.JvmStatic
    public static final void shareFileDefault(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        shareWithAction$default(context, file, null, null, null, 28, null);
    }

    @kotlin.jvm.JvmOverloads
    @kotlin.jvm.JvmStatic
    public static final void shareWithTips(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(tips, "tips");
        // Mask 24 is 8+16: the given tips become the chooser title, while the type and the action
        // take their defaults.
        shareWithAction$default(context, file, tips, null, null, 24, null);
    }

    @kotlin.jvm.JvmOverloads
    @kotlin.jvm.JvmStatic
    public static final void shareWithTipsAndType(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips, @org.jetbrains.annotations.NotNull final String mimeType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(tips, "tips");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        // Mask 16 defaults only the action; tips and mimeType pass through unchanged.
        shareWithAction$default(context, file, tips, mimeType, null, 16, null);
    }

    @kotlin.jvm.JvmOverloads
    @kotlin.jvm.JvmStatic
    public static final void shareWithAction(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips, @org.jetbrains.annotations.NotNull final String mimeType, @org.jetbrains.annotations.NotNull final String action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(tips, "tips");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(action, "intentAction");
        // The authority is the package name plus ".provider". A FileProvider must be registered
        // under exactly that authority and must cover the file's directory, or getUriForFile
        // throws IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        final ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(context).setType(mimeType);
        builder.setStream(uri);
        // The URI is set both as the stream extra and as the intent data.
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open it without a storage
        // permission of its own.
        final Intent intent = builder.getIntent().setAction(action).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
        // Wrapping the intent in a chooser shows tips as the chooser's title and lets the user
        // pick the target app.
        context.startActivity(Intent.createChooser(intent, tips));
    }

    // Bits 4, 8 and 16 of mask select the default tips, MIME type and action.
    public static void shareWithAction$default(final Context context, final File file, final String tips, final String mimeType, final String action, final int mask, final Object marker) {
        shareWithAction(context, file,
                (mask & 0x4) != 0x0 ? "分享" : tips,
                (mask & 0x8) != 0x0 ? "*/*" : mimeType,
                (mask & 0x10) != 0x0 ? Intent.ACTION_SEND : action);
    }

    @kotlin.jvm.JvmStatic
    public static final void shareWithType(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String mimeType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        // Mask 20 is 4+16: the default title and ACTION_SEND are used together with the caller's
        // MIME type.
        shareWithAction$default(context, file, null, mimeType, null, 20, null);
    }
}
