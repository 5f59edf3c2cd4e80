/*
 * Groups unrelated static helpers for an Android diagnostic app. The helpers cover coroutine
 * exception delivery, reads from ktor packets into ByteBuffers, a text Layout line lookup, a
 * Compose activity-result launcher, and finding language-specific INI text and help HTML files.
 * Those file lookups fall back through paired language codes, then the device locale, then
 * English. Report data is turned into Base64 JSON for a PDF's Title entry and read back from Title
 * or Keywords through AppUtils. The only shared state is the static instance fields, and instance
 * methods speak messages through TtsManager. Most helpers are independent and need no call order.
 */
package app.util;

import abbi.io.abbisdk.AbbiUtils;
import abbi.io.abbisdk.CommandFormatter;
import abbi.io.abbisdk.StringFormatter;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.TextHelpers;

import aiui.TtsManager;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.activityresult.ActivityLauncherEffect;
import app.activityresult.DelegatingLauncher;
import app.activityresult.RandomUuidSupplier;
import app.activityresult.LauncherHolder;
import app.activityresult.ResultRegistryHolder;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.diagnose.stats.FileUtils;
import app.util5.AppUtils;
import app.sensing.FullReportInfo;
import app.sensing.ReportUploadInfo;
import app.upload2.UsageReporter;

import encoding.CharsetUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.google.gson.Gson;
import com.ss.screencasting.MyAccessibilityService;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Lazy;

import kotlin.coroutines.CoroutineContext;

import errors.ErrorCollector;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import io.ktor.utils.io.core.ByteBuffersKt;
import io.ktor.utils.io.core.ByteReadPacket;

import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import obd.report.ReportData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import text.PathJoiner;

import app.util5.StringUtils;
import app.util5.UrlUtils;

/**
 * Implements Glide's manager Lifecycle without storing listeners, so any listener added here
 * behaves as if its host had already started.
 */
public class AppHelper implements Lifecycle {

    /**
     * Filled on the first getInstance call and reused after that; it is a different object from
     * defaultInstance.
     */
    public static AppHelper sInstance;
    public static MyAccessibilityService accessibilityService;
    /**
     * Created eagerly when the class loads and never reassigned; callers of getInstance get
     * sInstance instead.
     */
    public static final AppHelper defaultInstance = new AppHelper();

    /**
     * Calls onStart at once and keeps no reference, so the listener never receives onStop or
     * onDestroy from this object.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    /**
     * Nothing is registered in addListener, so there is nothing to remove.
     */
    @Override
    public void removeListener(LifecycleListener listener) {
    }

    /**
     * Offers the exception to each platform CoroutineExceptionHandler in turn. A handler can throw
     * ExceptionSuccessfullyProcessed to stop processing entirely. Otherwise, after every handler
     * has run, the exception gets a DiagnosticCoroutineContextException carrying the context as a
     * suppressed entry. It is then delivered to the current thread's uncaught exception handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                // lets the checked ExceptionSuccessfullyProcessed be caught below
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }
                // A handler that returns normally lets the loop go on, so every handler still sees
                // the exception.
                handler.handleException(context, exception);
            } catch (ExceptionSuccessfullyProcessed ignored) {
                // Ends all processing: later handlers are skipped and the thread's uncaught
                // handler is not called for the original exception.
                return;
            } catch (Throwable handlerException) {
                Throwable reported;
                // A handler that rethrows the very object it received is reported unwrapped. A
                // different failure becomes the cause of a new RuntimeException, with the original
                // attached as suppressed so neither is lost.
                if (exception == handlerException) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    AppUtils.addSuppressedException(reported, exception);
                }
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handlerForThread = currentThread.getUncaughtExceptionHandler();
                // The handler's own failure goes to the thread handler here, and the loop then
                // continues with the next platform handler.
                handlerForThread.uncaughtException(currentThread, reported);
            }
        }
        try {
            // Attaching the context as a suppressed exception is best effort; any failure is
            // swallowed so the original exception still reaches the thread handler below.
            AppUtils.addSuppressedException(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handlerForThread = currentThread.getUncaughtExceptionHandler();
        // Final delivery of the original exception. This is reached only if no handler signalled
        // ExceptionSuccessfullyProcessed.
        handlerForThread.uncaughtException(currentThread, exception);
    }


    /**
     * Copies what the packet has now into dst, bounded by dst's remaining space, and returns the
     * count that ktor's readAvailable reports.
     */
    public static final int readFromChannel(ByteReadPacket channel, ByteBuffer dst) throws EOFException {
        return ByteBuffersKt.readAvailable(channel, dst);
    }


    /**
     * Delegates to ktor's readFully, which aims to fill all of dst's remaining space from the
     * packet rather than stopping at what is available.
     */
    public static final int readFullyOrThrow(ByteReadPacket packet, ByteBuffer dst) {
        return ByteBuffersKt.readFully(packet, dst);
    }


    /**
     * Checks both arguments for null, then goes through readFromChannel. The result therefore
     * follows readAvailable: it may be fewer bytes than dst has room for.
     */
    public static final int readFully(ByteReadPacket packet, ByteBuffer dst) throws EOFException {
        Intrinsics.checkNotNullParameter(packet, "<this>");
        Intrinsics.checkNotNullParameter(dst, "dst");
        return readFromChannel(packet, dst);
    }


    public static final int getLineForOffsetAdjusted(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) return 0;
        if (offset >= layout.getText().length()) return layout.getLineCount() -1;
        int line = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (lineStart == offset || lineEnd == offset) {
            if (lineStart == offset) return upstream ? line - 1 : line;
            // An offset equal to the line end is reported on the following line when downstream.
            return upstream ? line : line + 1;
        } else return line;
    }



    /**
     * Formats the message only when the check fails, so passing arguments costs nothing on
     * success. Failure throws IllegalStateException with the formatted text.
     */
    public static void checkCondition(boolean success, String message, Object... args)  {
        if (!success)
            throw new IllegalStateException(String.format(message, args));
    }

    /**
     * Only null-checks the fragment; the fragment itself is not given to ViewModelLazy. The store
     * and factory come from the two producers when the Lazy is first read.
     */
    public static final Lazy viewModelLazy(Fragment fragment, KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer) {
        Intrinsics.checkNotNullParameter(fragment, "$this$createViewModelLazy");
        return new ViewModelLazy(viewModelClass, storeProducer, factoryProducer);
    }

    /**
     * Returns a launcher that stays the same object across recompositions, tied to an
     * ActivityResultRegistry under a key that survives recreation. The registry owner comes from
     * the composition local, or else from the nearest owner in the Context wrapper chain. Without
     * either, the call throws IllegalStateException. Every startReplaceableGroup here is paired
     * with an endReplaceableGroup, including the nested one around the owner lookup.
     */
    public static final DelegatingLauncher rememberLauncherForActivityResult(ActivityResultContract contract, Function1 onResult, Composer composer) {
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        composer.startReplaceableGroup(-1408504823);
        // Both State objects are refreshed to the newest contract and callback on each
        // recomposition, so the remembered launcher and effect read current values without being
        // rebuilt.
        State currentContract = SnapshotStateKt.rememberUpdatedState(contract, composer, 0);
        State currentOnResult = SnapshotStateKt.rememberUpdatedState(onResult, composer, 0);
        Object[] inputs = new Object[0];
        RandomUuidSupplier keySupplier = RandomUuidSupplier.INSTANCE;
        Context ownerContext = null;
        // The key string comes from RandomUuidSupplier on first composition and is saved, so the
        // same registry key is used when the activity is recreated.
        Object savedKey = RememberSaveableKt.rememberSaveable(inputs, (Saver) null, (String) null, keySupplier, composer, 0, 6);
        Intrinsics.checkNotNullExpressionValue(savedKey, "rememberSaveable { UUID.randomUUID().toString() }");
        String key = (String) savedKey;
        ResultRegistryHolder registryHolder = ResultRegistryHolder.instance;
        composer.startReplaceableGroup(1418020823);
        ActivityResultRegistryOwner owner = (ActivityResultRegistryOwner) composer.consume(ResultRegistryHolder.registry);
        // No owner was supplied through ResultRegistryHolder.registry, so the search falls back to
        // the LocalContext value.
        if (owner == null) {
            // walk the context chain looking for a registry owner
            Context innerContext = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Activities are ContextWrappers themselves, so they are checked too. The walk stops
            // at the first context that is not a wrapper, leaving ownerContext null if no owner
            // was met.
            while (innerContext instanceof ContextWrapper) {
                if (innerContext instanceof ActivityResultRegistryOwner) {
                    ownerContext = innerContext;
                    break;
                }
                innerContext = ((ContextWrapper) innerContext).getBaseContext();
                Intrinsics.checkNotNullExpressionValue(innerContext, "innerContext.baseContext");
            }
            owner = (ActivityResultRegistryOwner) ownerContext;
        }
        composer.endReplaceableGroup();
        // Neither the composition local nor the context chain gave an owner.
        if (owner == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
                    .toString());
        }
        ActivityResultRegistry activityResultRegistry = owner.getActivityResultRegistry();
        composer.startReplaceableGroup(-3687241);
        Object rememberedHolder = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // Composer.Empty marks a slot never filled before. The holder is therefore created once
        // per call site and reused on later recompositions.
        if (rememberedHolder == empty) {
            rememberedHolder = new LauncherHolder<>();
            composer.updateRememberedValue(rememberedHolder);
        }
        composer.endReplaceableGroup();
        LauncherHolder launcherHolder = (LauncherHolder) rememberedHolder;
        composer.startReplaceableGroup(-3687241);
        Object rememberedLauncher = composer.rememberedValue();
        if (rememberedLauncher == empty) {
            // Built once and bound to the holder and the contract State rather than to a fixed
            // contract, so later contract changes are seen through the State.
            rememberedLauncher = new DelegatingLauncher<>(launcherHolder, currentContract);
            composer.updateRememberedValue(rememberedLauncher);
        }
        composer.endReplaceableGroup();
        DelegatingLauncher launcher = (DelegatingLauncher) rememberedLauncher;
        ActivityLauncherEffect effect = new ActivityLauncherEffect(launcherHolder, activityResultRegistry, key, contract, currentOnResult);
        // The effect registers the launcher again only when the registry, key or contract changed.
        EffectsKt.DisposableEffect(activityResultRegistry, key, contract, effect, composer, 0);
        composer.endReplaceableGroup();
        // The returned launcher is the remembered instance, so callers may keep it across
        // recompositions.
        return launcher;
    }

    /**
     * Hands the same throwable to each collector in argument order. An empty array does nothing,
     * and a collector that throws stops the ones after it.
     */
    public static void dispatchError(Throwable exception, ErrorCollector... collectors) {
        for (ErrorCollector collector : collectors) {
            collector.collect(exception);
        }
    }

    /**
     * Gives a Compose Canvas whose drawing goes into the given ImageBitmap.
     */
    public static final androidx.compose.ui.graphics.Canvas createCanvasDrawer(ImageBitmap image) {
        return AndroidCanvas_androidKt.ActualCanvas(image);
    }

    /**
     * Builds a string of count '#' characters by doubling the filled prefix. Count 0 gives an
     * empty string and 1 gives "#"; a negative count fails AppUtils.checkArgument. For count 5:
     * buffer[0] is '#', copy 1 gives 2 filled, copy 2 gives 4 filled, then the loop stops because
     * 4 is at least the 1 remaining, and one final char is copied.
     */
    public static String repeatHashMark(int count) {
        int filled = 1;
        String mark = "#";
        if (count <= 1) {
            AppUtils.checkArgument(count >= 0, "invalid count: %s", count);
            return count == 0 ? "" : mark;
        }
        long size = (long) 1 * count;
        int length = (int) size;
        if (length != size) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder(51).append("Required array size too large: ")
                    .append(size).toString());
        }
        // The buffer is sized exactly to count; position 0 is seeded with the single mark so the
        // doubling has a source.
        char[] buffer = new char[length];
        "#".getChars(0, 1, buffer, 0);
        int rest;
        // doubles the filled prefix until the rest fits in one copy
        while (true) {
            rest = length - filled;
            if (filled >= rest) {
                break;
            }
            // Source and destination ranges never overlap because the copy length equals the
            // filled length.
            System.arraycopy(buffer, 0, buffer, filled, filled);
            filled <<= 1;
        }
        // Copies the last rest characters, which is at most filled, so the source is always inside
        // the filled prefix.
        System.arraycopy(buffer, 0, buffer, filled, rest);
        return new String(buffer);
    }


    /**
     * Writes the map as a flat JSON-like object of string pairs, each entry going through
     * AbbiUtils.appendThree with the quote and colon pieces shown. Keys and values are cast to
     * String, so other types throw ClassCastException. A null value is written as the bare word
     * null, and an empty map gives "{}". Entry order is whatever HashMap iteration gives.
     */
    public static void appendMapAsJson(StringBuilder output, HashMap hashMap) {
        output.append("{");
        Iterator it = hashMap.keySet().iterator();
        boolean first = true;
        while (it.hasNext()) {
            // Commas go before every entry but the first, so there is no trailing comma.
            if (!first) {
                output.append(",");
            }
            String key = (String) it.next();
            String value = (String) hashMap.get(key);
            AbbiUtils.appendThree(output, "\"", key, "\":");
            if (value == null) {
                output.append("null");
            } else {
                AbbiUtils.appendThree(output, "\"", value, "\"");
            }
            first = false;
        }
        output.append("}");
    }

    // 读取本地INI文件内容
    public static String getIniFilePath(String language, String dir, String defaultFile) {
        // Returns the file text, not a path. The first candidate is dir, separator, "INI_" and
        // language joined with the language exactly as passed. defaultFile, when non-null,
        // replaces the charset name given to FileUtils.readText on every read.
        String filePath = PathJoiner.join(TextBuilder.create(dir), File.separator, "INI_", language);
        // Paired codes match case-insensitively. If INI_<language> is missing, the partner file
        // with its fixed upper-case name is tried; for "cn" that is INI_ZH, otherwise the path
        // becomes null.
        if (language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("ZH")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("CN") ? "INI_ZH" : "INI_CN";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("JP") || language.equalsIgnoreCase("JA")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("JP") ? "INI_JA" : "INI_JP";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("HK") ? "INI_TW" : "INI_HK";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("PT") || language.equalsIgnoreCase("BR")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("PT") ? "INI_BR" : "INI_PT";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") || language.equalsIgnoreCase("ARABIC")) {
            if (!FileUtils.exists(filePath)) {
                filePath = CommandFormatter.joinPath(dir, File.separator, "INI_AR");
                if (!FileUtils.exists(filePath)) {
                    filePath = CommandFormatter.joinPath(dir, File.separator, "INI_EG");
                    if (!FileUtils.exists(filePath)) {
                        filePath = CommandFormatter.joinPath(dir, File.separator, "INI_ARABIC");
                        if (!FileUtils.exists(filePath)) {
                            filePath = null;
                        }
                    }
                }
            }
        } else if (language.equalsIgnoreCase("DA") || language.equalsIgnoreCase("DK")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("DA") ? "INI_DK" : "INI_DA";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("FA") || language.equalsIgnoreCase("IR")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("FA") ? "INI_IR" : "INI_FA";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("KO") || language.equalsIgnoreCase("KR") || language.equalsIgnoreCase("KOREAN")) {
            if (!FileUtils.exists(filePath)) {
                filePath = CommandFormatter.joinPath(dir, File.separator, "INI_KO");
                if (!FileUtils.exists(filePath)) {
                    filePath = CommandFormatter.joinPath(dir, File.separator, "INI_KR");
                    if (!FileUtils.exists(filePath)) {
                        filePath = CommandFormatter.joinPath(dir, File.separator, "INI_KOREAN");
                        if (!FileUtils.exists(filePath)) {
                            filePath = null;
                        }
                    }
                }
            }
        } else if (language.equalsIgnoreCase("SV") || language.equalsIgnoreCase("SE")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("SV") ? "INI_SE" : "INI_SV";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("CS") || language.equalsIgnoreCase("CZ")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("CS") ? "INI_CZ" : "INI_CS";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("SR") || language.equalsIgnoreCase("RS")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("SR") ? "INI_RS" : "INI_SR";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else if (language.equalsIgnoreCase("GR") || language.equalsIgnoreCase("EL")) {
            if (!FileUtils.exists(filePath)) {
                String iniName = language.equalsIgnoreCase("GR") ? "INI_EL" : "INI_GR";
                filePath = TextBuilder.createInDir(dir, File.separator).append(iniName).toString();
                if (!FileUtils.exists(filePath)) {
                    filePath = null;
                }
            }
        } else {
            // Languages outside the known pairs have no alias; only INI_<language> itself is
            // tried.
            if (!FileUtils.exists(filePath)) {
                filePath = null;
            }
        }
        // Stays null when no candidate file exists or when readText returns null.
        String result = null;
        if (filePath != null) {
            result = FileUtils.readText(filePath, defaultFile != null ? defaultFile : CharsetUtils.getCharsetName(language));
        }

        // The second try uses the device's default locale language upper-cased with no aliasing.
        // For example, a German default locale gives "DE" and the file INI_DE.
        if (result == null) {
            Logger2.warn("Sanda", "Error: null get Second lan");
            String secondLan = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
            filePath = CommandFormatter.formatPath(dir, File.separator, "INI_", secondLan);
            if (FileUtils.exists(filePath)) {
                result = FileUtils.readText(filePath, defaultFile != null ? defaultFile : CharsetUtils.getCharsetName(secondLan));
            }
        }
        // The last resort is INI_EN, read with GB2312 unless defaultFile is given. If even that
        // file is absent, a single space is returned, so this method never returns null.
        if (result == null) {
            Logger2.warn("Sanda", "Error: null");
            filePath = dir + File.separator + "INI_EN";
            if (FileUtils.exists(filePath)) {
                result = FileUtils.readText(filePath, defaultFile != null ? defaultFile : "GB2312");
            } else {
                result = " ";
            }
        }
        return result;
    }

    public static void logSkin(String text) {
        Log.d("skin", text);
    }

    // 获取本地帮助html文件
    public static String getHelpHtmlPath(String language, String dir) {
        // Uses the same alias scheme as getIniFilePath but returns a path to an existing help
        // page, not its content. The first candidate is HINI_<language>.html with the language as
        // passed.
        String htmlPath = PathJoiner.join(TextBuilder.create(dir), File.separator, "HINI_", language, ".html");
        if (language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("ZH")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("CN") ? "HINI_ZH" : "HINI_CN";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("JP") || language.equalsIgnoreCase("JA")) {
            if (!FileUtils.exists(htmlPath)) {
                // This pair names the full file including ".html" directly; the result is the same
                // form as the other pairs.
                String htmlFileName = language.equalsIgnoreCase("JP") ? "HINI_JA.html" : "HINI_JP.html";
                htmlPath = TextBuilder.createInDir(dir, File.separator).append(htmlFileName).toString();
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("HK") ? "HINI_TW" : "HINI_HK";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("PT") || language.equalsIgnoreCase("BR")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("PT") ? "HINI_BR" : "HINI_PT";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") || language.equalsIgnoreCase("ARABIC")) {
            // Tries HINI_AR, HINI_EG and HINI_ARABIC (each .html) in that order for any of the
            // three Arabic codes.
            if (!FileUtils.exists(htmlPath)) {
                htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_AR", ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_EG", ".html");
                    if (!FileUtils.exists(htmlPath)) {
                        htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_ARABIC", ".html");
                        if (!FileUtils.exists(htmlPath)) {
                            htmlPath = null;
                        }
                    }
                }
            }
        } else if (language.equalsIgnoreCase("DA") || language.equalsIgnoreCase("DK")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("DA") ? "HINI_DK" : "HINI_DA";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("FA") || language.equalsIgnoreCase("IR")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("FA") ? "HINI_IR" : "HINI_FA";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("KO") || language.equalsIgnoreCase("KR") || language.equalsIgnoreCase("KOREAN")) {
            if (!FileUtils.exists(htmlPath)) {
                htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_KO", ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_KR", ".html");
                    if (!FileUtils.exists(htmlPath)) {
                        htmlPath = CommandFormatter.formatPath(dir, File.separator, "HINI_KOREAN", ".html");
                        if (!FileUtils.exists(htmlPath)) {
                            htmlPath = null;
                        }
                    }
                }
            }
        } else if (language.equalsIgnoreCase("SV") || language.equalsIgnoreCase("SE")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("SV") ? "HINI_SE" : "HINI_SV";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("CS") || language.equalsIgnoreCase("CZ")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("CS") ? "HINI_CZ" : "HINI_CS";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("SR") || language.equalsIgnoreCase("RS")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("SR") ? "HINI_RS" : "HINI_SR";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else if (language.equalsIgnoreCase("GR") || language.equalsIgnoreCase("EL")) {
            if (!FileUtils.exists(htmlPath)) {
                String htmlFileName = language.equalsIgnoreCase("GR") ? "HINI_EL" : "HINI_GR";
                htmlPath = TextHelpers.appendTwo(TextBuilder.createInDir(dir, File.separator), htmlFileName, ".html");
                if (!FileUtils.exists(htmlPath)) {
                    htmlPath = null;
                }
            }
        } else {
            // No alias exists for other languages.
            if (!FileUtils.exists(htmlPath)) {
                htmlPath = null;
            }
        }
        // Falls back to the default locale's upper-cased language, with no aliasing.
        if (htmlPath == null) {
            Logger2.warn("Sanda", "Error: null get Second lan");
            String secondLan = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
            htmlPath = StringFormatter.buildPath(dir, File.separator, "HINI_", secondLan, ".html");
            if (!FileUtils.exists(htmlPath)) {
                htmlPath = null;
            }
        }
        // Ends with HINI_EN.html. Unlike the INI lookup, this may still return null when no
        // candidate exists.
        if (htmlPath == null) {
            Logger2.warn("Sanda", "Error: null");
            htmlPath = dir + File.separator + "HINI_EN.html";
            if (!FileUtils.exists(htmlPath)) {
                htmlPath = null;
            }
        }
        return htmlPath;
    }


    /**
     * Produces "Name@hex" from the class name and the identity hash, padded to at least seven hex
     * digits. A class Foo with identity hash 0x1a2b gives "Foo@0001a2b". Anonymous classes have an
     * empty simple name, so their full binary name is used instead.
     */
    public static final String describeObject(Object obj) {
        String className;
        if (obj.getClass().isAnonymousClass()) {
            className = obj.getClass().getName();
        } else {
            className = obj.getClass().getSimpleName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(className);
        sb.append('@');
        String hexString = String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(obj))}, 1));
        Intrinsics.checkNotNullExpressionValue(hexString, "format(format, *args)");
        sb.append(hexString);
        return sb.toString();
    }

    /**
     * Reads the Title entry through AppUtils.getPdfInfo, Base64-decodes it and parses it as
     * ReportUploadInfo with Gson. Returns null when the entry is empty or when decoding or parsing
     * throws; the exception is only printed.
     */
    public static ReportUploadInfo parseTitleBean(String path) {
        String pdfTitle = AppUtils.getPdfInfo(path, "Title");
        if (TextUtils.isEmpty(pdfTitle)) {
            return null;
        }
        ReportUploadInfo bean = null;
        try {
            String base64Decode = AppUtils.base64Decode(pdfTitle);
            bean = new Gson().fromJson(base64Decode, ReportUploadInfo.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same steps as parseTitleBean but reads the Keywords entry into FullReportInfo. It gives null
     * on an empty entry or any decode or parse failure.
     */
    public static FullReportInfo parseKeywordsBean(String path) {
        String pdfKeywords = AppUtils.getPdfInfo(path, "Keywords");
        if (TextUtils.isEmpty(pdfKeywords)) {
            return null;
        }
        FullReportInfo bean = null;
        try {
            String base64Decode = AppUtils.base64Decode(pdfKeywords);
            bean = new Gson().fromJson(base64Decode, FullReportInfo.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Inverse of parseTitleBean: the bean's JSON is Base64-encoded and written as the Title entry
     * of the file at path.
     */
    public static void saveReportToFile(String path, ReportUploadInfo bean) {
        AppUtils.setPdfTitle(path, AppUtils.base64Encode(bean.toJson()));
    }


    /**
     * Copies the report sections from data into a FullReportInfo and returns its JSON already
     * Base64-encoded, not raw JSON. This is the form parseKeywordsBean decodes.
     */
    public static String buildReportJson(ReportData data) {
        FullReportInfo reportBean = new FullReportInfo();
        reportBean.setSystemStateBeanList(data.getSystemStateBeanList());
        reportBean.setFaultCodeBeanList(data.getFaultCodeBeanList());
        reportBean.setDataStreamModel(data.getDataStreamModel());
        reportBean.setAdasResultInfo(data.getAdasResultInfo());
        reportBean.setBatteryInfo(data.getBatteryInfo());
        reportBean.setV3DData(data.getV3DData());
        reportBean.setImDataModel(data.getImDataModel());
        reportBean.setAdiliEmissionReportInfo(data.getAdiliEmissionReportInfo());
        reportBean.setObdTestInfo(data.getObdTestInfo());
        reportBean.setPhotosList(data.getPhotosList());
        reportBean.setStrSensing(data.getStrSensing());
        reportBean.setObfcmBean(data.getObfcmBean());
        String json = reportBean.toJson();
        String encoded = AppUtils.base64Encode(json);
        return encoded;

    }

    /**
     * Returns plain JSON, unencoded. Only make is normalised, so an empty or null car type becomes
     * ""; every other field is copied as given.
     */
    public static String buildCarInfoJson(ReportData data) {
        ReportUploadInfo reportBean = new ReportUploadInfo();
        reportBean.setType(data.getType());
        reportBean.setMake(TextUtils.isEmpty(data.getStrcarType()) ? "" : data.getStrcarType());
        reportBean.setModel(data.getStrCarMode());
        reportBean.setVin(data.getStrCarVin());
        reportBean.setCountry(data.getStrCountry());
        reportBean.setSn(data.getStrSerialNo());
        reportBean.setTester(data.getStrTester());
        reportBean.setCustomer(data.getStrCustomer());
        reportBean.setTime(data.getTimeMillis());
        reportBean.setUploadObfcm(data.isObfcmUpload());
        reportBean.setSoftpackageId(data.getSoftPackageId());
        reportBean.setSignature(data.getSignature());
        reportBean.setReportUrl(data.getStrRemoteReportURL());
        return reportBean.toJson();
    }


    /**
     * Encodes the car info JSON and stores it as the Title of the report's own PDF file, where
     * parseTitleBean can read it back.
     */
    public static void saveReportMeta(ReportData data) {
        String json = buildCarInfoJson(data);

        AppUtils.setPdfTitle(data.getPdfFileName(), AppUtils.base64Encode(json));
    }

    /**
     * Lazy creation on first call; later calls return the same stored object.
     */
    public static AppHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AppHelper();
        }
        return sInstance;
    }

    /**
     * Speaks the text through TtsManager rather than showing it. Text that StringUtils.isEmpty
     * rejects is not spoken.
     */
    public void showToast(String text) {
        if (!StringUtils.isEmpty(text)) {
            TtsManager.getInstance().speak(text);
        }
    }

    /**
     * Resolves the resource through the application context, so it works without an activity.
     */
    public void showResourceMessage(int resId) {
        showToast(GDApplication.appContext.getString(resId));
    }


    /**
     * Records menu usage first, even when the URL turns out empty and no page opens. A URL
     * containing "{" is treated as a template: the user must pass LoginHelper.requireLogin before
     * UrlUtils.formatUrl fills it in. A failed login returns without opening anything.
     */
    public static void openWebPage(
            BaseActivity activity,
            String url,
            String pageName,
            boolean appendTail,
            FunctionCodeInfo functionCodeInfo
    ) {
        //行为上报
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getPageName(activity), pageName);

        if (!StringUtils.isEmpty(url)) {
            if (url.contains("{")) {
                if (!LoginHelper.requireLogin(activity, 1))
                    return;
                url = UrlUtils.formatUrl(activity, url);
            }
            // appendTail chooses startWebPage, called with false as its fourth argument. Otherwise
            // startWebPageCompat is used, which takes no such flag.
            if (appendTail) {
                NormalWebActivity.startWebPage(activity, url, pageName, false, functionCodeInfo);
            } else {
                NormalWebActivity.startWebPageCompat(activity,url, pageName, functionCodeInfo);
            }
        }
    }

    /**
     * Both indices must be within the array or an ArrayIndexOutOfBoundsException is thrown; equal
     * indices leave the array unchanged.
     */
    public static final void swap(int[] array, int i, int j) {
        int temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked ones included, is
     * thrown without being declared. It never returns normally; the RuntimeException return type
     * only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
