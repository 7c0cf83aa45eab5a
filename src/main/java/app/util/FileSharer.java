package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import webss.u;

import wwsebswseb.u0;

import wwsswswswsswss.l0;

/**
 * Stateless holder of static share helpers. The defaults come from the mask bits read by
 * shareWithAction$default.
 */
@u(parameters = 0)
public final class FileSharer {
    public static final int VERSION = 0;
    @org.jetbrains.annotations.NotNull
    public static final FileSharer INSTANCE;
    public static final int REQUEST_CODE = 223;

    static {
        INSTANCE = new FileSharer();
    }

    @wwsswswswssws.j
    @wwsswswswssws.n
    public static final void shareFileDefault(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file) {
        l0.webswwsebs(context, "context");
        l0.webswwsebs(file, "file");
        // 28 = 4|8|16, so tips, MIME type and action all take their defaults.
        shareWithAction$default(context, file, null, null, null, 28, null);
    }

    @wwsswswswssws.j
    @wwsswswswssws.n
    public static final void shareWithTips(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips) {
        l0.webswwsebs(context, "context");
        l0.webswwsebs(file, "file");
        l0.webswwsebs(tips, "tips");
        // 24 = 8|16: the given tips are kept, with the default MIME type and action.
        shareWithAction$default(context, file, tips, null, null, 24, null);
    }

    @wwsswswswssws.j
    @wwsswswswssws.n
    public static final void shareWithTipsAndType(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips, @org.jetbrains.annotations.NotNull final String mimeType) {
        l0.webswwsebs(context, "context");
        l0.webswwsebs(file, "file");
        l0.webswwsebs(tips, "tips");
        l0.webswwsebs(mimeType, "mimeType");
        // 16 applies only the default action.
        shareWithAction$default(context, file, tips, mimeType, null, 16, null);
    }

    @wwsswswswssws.j
    @wwsswswswssws.n
    public static final void shareWithAction(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String tips, @org.jetbrains.annotations.NotNull final String mimeType, @org.jetbrains.annotations.NotNull final String action) {
        l0.webswwsebs(context, "context");
        l0.webswwsebs(file, "file");
        l0.webswwsebs(tips, "tips");
        l0.webswwsebs(mimeType, "mimeType");
        l0.webswwsebs(action, "intentAction");
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest, and the file must lie under one of its paths, or getUriForFile
        // throws IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(context, String.valueOf(context.getPackageName()) + ".provider", file);
        final u0.a builder = new u0.a(context).webswwswssws(mimeType);
        builder.webswwswss(uri);
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the content
        // URI.
        final Intent intent = builder.webswwsws().setAction(action).setDataAndType(uri, mimeType).addFlags(1);
        l0.webswwseb(intent, "addFlags(...)");
        context.startActivity(Intent.createChooser(intent, (CharSequence)tips));
    }

    // Bits 4, 8 and 16 of mask select the default tips, MIME type and action.
    public static void shareWithAction$default(final Context context, final File file, final String tips, final String mimeType, final String action, final int mask, final Object marker) {
        shareWithAction(context, file,
                (mask & 0x4) != 0x0 ? "分享" : tips,
                (mask & 0x8) != 0x0 ? "*/*" : mimeType,
                (mask & 0x10) != 0x0 ? Intent.ACTION_SEND : action);
    }

    @wwsswswswssws.n
    public static final void shareWithType(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final File file, @org.jetbrains.annotations.NotNull final String mimeType) {
        l0.webswwsebs(context, "context");
        l0.webswwsebs(file, "file");
        l0.webswwsebs(mimeType, "mimeType");
        // 20 = 4|16: default tips and action, with the given MIME type.
        shareWithAction$default(context, file, null, mimeType, null, 20, null);
    }
}
