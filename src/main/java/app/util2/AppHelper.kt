/*
 * Bundles unrelated helpers into one class that also acts as a job-queue logger, a task
 * continuation that unwraps a Bundle result, an encoder and an observer. Most work happens in
 * companion functions that share no state, apart from the preference store and the companion's own
 * fields. The composable helpers must be called inside a composition, and each closes every group
 * it opens on the given composer in matched pairs. resumeCancellable picks between dispatching a
 * continuation, queuing it on an unconfined event loop, or running it on the current thread with
 * its thread context installed. The remaining functions cover byte buffers, range checks, hex,
 * geometry, preference flags and an XML record file kept under the storage directory.
 */
package app.util2

import abbi.io.abbisdk.a0_2
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.google.android.gms.tasks.Task as AsyncOperation
import com.google.android.gms.tasks.Continuation as OperationContinuation
import bytestring.ByteData
import app.cardata.CarIcon as CarBrand
import chain.ChainLink
import chain.DefaultLink
import chain.LinkWrapper
import com.birbit.android.jobqueue.log.CustomLogger
import continuation.Resumable
import coroutine.CancellableState
import coroutine.CompletionStates
import coroutine.ContextUpdates
import coroutine.EventLoops
import coroutine.WorkHandle
import io.reactivex.disposables.Disposable
import dispatch.QueuedContinuation
import dispatch.ThreadContexts
import encoding.OutputEncoder
import functions.Callback
import geometry.Bounds
import geometry.Offsets
import geometry.Sizes
import graphics.ColorBlending
import graphics.Colors
import hex.HexChars
import holders.CookieRegistry
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Properties
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import media.MediaData
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.SAXException
import prefs.PreferenceHelper
import io.reactivex.Observer
import result.Outcome
import result.Outcomes
import runtime.UiComposer
import app.util5.PathUtils
import theme.Palette
import theme.SurfaceColors
import theme.SurfaceElevation
import theme.ThemeColors
import tokens.SurfaceTokens

/**
 * Instances hold no fields, so the two shared companion instances can be used wherever any of the
 * four interface roles is needed.
 */
class AppHelper : CustomLogger, OutputEncoder<Any?>, OperationContinuation<Any?, Any?>, Observer<Any?> {
    constructor()
    constructor(respectCookies: Boolean, userConfiguration: Configuration?)

    /**
     * A successful task yields its result cast to Bundle, and a non-Bundle result throws
     * ClassCastException. A failed task is logged at debug level under the Rpc tag when that level
     * is enabled. It is then raised as an IOException with message SERVICE_NOT_AVAILABLE and the
     * task's exception as cause.
     */
    @Throws(IOException::class)
    override fun then(`in`: AsyncOperation<Any?>): Any? {
        if (`in`.isSuccessful()) {
            return `in`.getResult() as Bundle?
        }
        // Level 3 is Log.DEBUG, so the error text is built only when debug logging for the tag is
        // on.
        if (Log.isLoggable("Rpc", 3)) {
            val obj = `in`.getException().toString()
            // The initial capacity adds 22 because that is the exact length of the "Error making
            // request: " prefix, so the builder never grows.
            Log.d(
                "Rpc",
                StringBuilder(obj.length + 22).append("Error making request: ").append(obj).toString()
            )
        }
        throw IOException("SERVICE_NOT_AVAILABLE", `in`.getException())
    }

    /**
     * str is a java.util.Formatter pattern filled from objArr; a specifier without a matching
     * argument throws from String.format before anything reaches the log.
     */
    override fun d(str: String, vararg objArr: Any?) {
        Log.d("JOBS", String.format(str, *objArr))
    }

    override fun e(msg: String, vararg args: Any?) {
        Log.e("JOBS", String.format(msg, *args))
    }

    override fun encode(message: Any?, out: OutputStream?): Boolean {
        message as MediaData?
        return false
    }

    /**
     * Passing t lets Log append the throwable's stack trace after the formatted message.
     */
    override fun e(t: Throwable?, msg: String, vararg args: Any?) {
        Log.e("JOBS", String.format(msg, *args), t)
    }

    override fun getId(): String {
        return ""
    }

    /**
     * Returning true makes any caller that gates on this flag send its debug messages through d.
     */
    override fun isDebugEnabled(): Boolean {
        return true
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(s: Any) {
        s as String?
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Matches case-insensitive substrings in a fixed order, and the first hit decides the code.
     * "network is unreachable", "software caused connection abort" and "no route to host" give 5.
     * Then come "broken pipe" 4, "connection refused" 3, "endpoint malformed" 1, and "timeout" or
     * "timed out" 2. Anything else gives 6. Because order matters, "Broken pipe after connection
     * timed out" gives 4, and "No route to host (timeout)" gives 5.
     */
    fun classifyError(error: String): Int {
        if (!error.contains(
                "network is unreachable",
                true
            ) && !error.contains(
                "software caused connection abort",
                true
            )
        ) {
            if (!error.contains("no route to host", true)) {
                return if (error.contains(
                        "broken pipe",
                        true
                    )
                ) {
                    4
                } else if (error.contains(
                        "connection refused",
                        true
                    )
                ) {
                    3
                } else if (error.contains(
                        "endpoint malformed",
                        true
                    )
                ) {
                    1
                } else if (error.contains(
                        "timeout",
                        true
                    ) || error.contains(
                        "timed out",
                        true
                    )
                ) {
                    2
                } else {
                    6
                }
            }
        }
        // Reached only when one of the first three phrases matched.
        return 5
    }

    override fun reset() {
    }

    /**
     * Companion fields are created once, when the class loads; `object` and defaultInstance are
     * two separate instances.
     */
    companion object {
        @JvmField
        val UNSET: androidx.lifecycle.w_2 = androidx.lifecycle.w_2("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED: androidx.lifecycle.w_2 = androidx.lifecycle.w_2("REUSABLE_CLAIMED")

        @JvmField
        val cookies: CookieRegistry = CookieRegistry()

        @JvmField
        val `object`: AppHelper = AppHelper()

        @JvmField
        val defaultInstance: AppHelper = AppHelper()

        /**
         * Builds a content Uri for path through FileProvider, using the authority packageName +
         * ".adas.fileProvider". FileProvider throws IllegalArgumentException unless a provider
         * with that authority is declared. The Uri is remembered in the composition and rebuilt
         * only when path changes.
         */
        @JvmStatic
        fun uriForPath(path: String, composer: UiComposer): Uri {
            composer.startGroup(-1866044587)
            val context = composer.consume(LocalContext) as Context
            // The inner group holds the remembered slot and is closed before the outer group,
            // keeping the composer's group nesting balanced.
            composer.startGroup(1157296644)
            val changed: Boolean = composer.changed(path)
            var objectZ: Any? = composer.rememberedValue()
            // The empty marker means nothing is remembered yet at this position, as on first
            // composition.
            if (changed || objectZ === UiComposer.Markers.empty) {
                objectZ = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".adas.fileProvider",
                    File(path)
                )
                composer.updateRememberedValue(objectZ)
            }
            composer.endGroup()
            val uri = objectZ as Uri
            composer.endGroup()
            return uri
        }

        /**
         * Each bit of defaults selects a default for one field: 1 container, 2 content, 4 disabled
         * container, 8 disabled content. An unset bit leaves the container as given and the other
         * fields at 0L. For example, defaults 5 takes the container from the token, leaves content
         * 0L, computes the disabled container and leaves disabled content 0L.
         */
        @JvmStatic
        fun surfaceColors(containerColor: Long, composer: UiComposer, changed: Int, defaults: Int): SurfaceColors {
            var container = containerColor
            composer.startGroup(-1589582123)
            if ((defaults and 1) != 0) {
                // The container is resolved first, so contentColorFor on the following lines works
                // from the final container value.
                container = ThemeColors.tokenColor(SurfaceTokens.containerColor, composer)
            }
            val contentColor = if ((defaults and 2) != 0) ThemeColors.contentColorFor(container, composer) else 0L
            val disabledContainerColor = if ((defaults and 4) != 0) {
                // The disabled container is the token color at 38% alpha, composited over the
                // palette's surface color at the disabled elevation.
                ColorBlending.compositeOver(
                    Colors.withAlpha(ThemeColors.tokenColor(SurfaceTokens.disabledContainerColor, composer), 0.38f),
                    ThemeColors.surfaceColorAtElevation(
                        composer.consume(ThemeColors.localPalette) as Palette,
                        SurfaceTokens.disabledElevation
                    )
                )
            } else {
                0L
            }
            val disabledContentColor =
                if ((defaults and 8) != 0) Colors.withAlpha(ThemeColors.contentColorFor(container, composer), 0.38f) else 0L
            val colors = SurfaceColors(container, contentColor, disabledContainerColor, disabledContentColor)
            composer.endGroup()
            return colors
        }

        /**
         * Uses the same bitmask scheme over six bits, from 1 for default up to 0x20 for disabled.
         * An unset bit keeps the passed elevation for default and gives 0 for the others. For
         * example, defaults 0x21 takes both the default and disabled elevations from the tokens
         * and leaves the other four at 0.
         */
        @JvmStatic
        fun surfaceElevation(elevation: Float, composer: UiComposer, defaults: Int): SurfaceElevation {
            var defaultElevation = elevation
            composer.startGroup(-574898487)
            if ((defaults and 1) != 0) {
                defaultElevation = SurfaceTokens.elevation
            }
            val pressedElevation = if ((defaults and 2) != 0) SurfaceTokens.pressedElevation else 0.0f
            val focusedElevation = if ((defaults and 4) != 0) SurfaceTokens.focusedElevation else 0.0f
            val hoveredElevation = if ((defaults and 8) != 0) SurfaceTokens.hoveredElevation else 0.0f
            val draggedElevation = if ((defaults and 0x10) != 0) SurfaceTokens.draggedElevation else 0.0f
            val disabledElevation = if ((defaults and 0x20) != 0) SurfaceTokens.disabledElevation else 0.0f
            val result = SurfaceElevation(
                defaultElevation,
                pressedElevation,
                focusedElevation,
                hoveredElevation,
                draggedElevation,
                disabledElevation
            )
            composer.endGroup()
            return result
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount keeps a sign bit from either one, so one comparison
            // catches any negative value. Comparing size - offset with byteCount, after offset >
            // size has been ruled out, avoids the overflow that offset + byteCount could hit.
            // Example: size 10, offset 8, byteCount 3 throws because 2 < 3.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    a0_2.builderOf("size=", size, " offset=").append(offset).append(" byteCount=")
                        .append(byteCount).toString()
                )
            }
        }

        @JvmStatic
        fun createLink(): ChainLink {
            // Each call builds a new DefaultLink, so no two wrappers share a link.
            val link = DefaultLink()
            return LinkWrapper(link)
        }

        /**
         * Keeps, in input order, each brand whose softPackageId exactly matches one of four codes;
         * the match is case-sensitive. Each brand is added at most once because the codes are
         * distinct. Input duplicates stay duplicated, and an empty input gives a new empty list.
         */
        @JvmStatic
        fun filterSupportedBrands(brands: List<CarBrand>): List<CarBrand> {
            val list: MutableList<CarBrand> = ArrayList()
            if (brands.size > 0) {
                for (brand in brands) {
                    val brandCode = brand.softPackageId
                    if ("HYUNDAIPLUS" == brandCode) list.add(brand)
                    if ("KIAPLUS" == brandCode) list.add(brand)
                    if ("SSANGYONG" == brandCode) list.add(brand)
                    if ("RENAULT SAMSUNG" == brandCode) list.add(brand)
                }
            }
            return list
        }

        /**
         * Only QueuedContinuation gets the cancellable handling below; any other continuation is
         * resumed directly and onCancellation is not used.
         */
        @JvmStatic
        fun resumeCancellable(
            continuation: Resumable<Any?>,
            result: Any?,
            onCancellation: Callback?
        ) {
            if (continuation is QueuedContinuation<*>) {
                val queued = continuation as QueuedContinuation<Any?>
                // The state pairs result with onCancellation, so a cancellation that arrives
                // before the dispatched continuation runs can still invoke the callback.
                val state: Any? = CompletionStates.toState(result, onCancellation)
                // When the dispatcher requires dispatch, state and resume mode 1 are stored on the
                // continuation first, because it reads them when the dispatcher later runs it.
                if (queued.dispatcher.isDispatchNeeded(queued.getContext())) {
                    queued.state = state
                    queued.resumeMode = 1
                    queued.dispatcher.dispatch(queued.getContext(), queued)
                    return
                }
                val eventLoop = EventLoops.current()
                // Inside an active unconfined loop, the continuation is queued on that loop and
                // run when the loop drains, rather than run inline.
                if (eventLoop.isUnconfinedLoopActive()) {
                    queued.state = state
                    queued.resumeMode = 1
                    eventLoop.dispatchUnconfined(queued)
                    return
                }
                // Marks the loop as in use for unconfined work; the finally block decrements it,
                // so the count stays balanced even when resuming throws.
                eventLoop.incrementUseCount(true)
                try {
                    val parentJob = queued.getContext().get(WorkHandle.Key.instance) as WorkHandle?
                    val cancelled: Boolean
                    // An inactive parent job means cancellation. The callback receives the cause,
                    // and the continuation is resumed with a failure instead of result.
                    if (parentJob != null && !parentJob.isActive()) {
                        val cause = parentJob.getCancellationException()
                        if (state is CancellableState) state.onCancellation.invoke(cause)
                        queued.resumeWith(Outcome.of(Outcomes.createFailure(cause)))
                        cancelled = true
                    } else {
                        cancelled = false
                    }
                    if (!cancelled) {
                        val delegate = queued.delegate
                        val value: Any? = queued.countOrElement
                        val context = delegate.getContext()
                        // The delegate's thread context is installed before resuming and restored
                        // in the finally block, so thread-local elements are only in effect during
                        // the resume.
                        val countOrElement: Any? = ThreadContexts.updateThreadContext(context, value)
                        val undispatched =
                            if (countOrElement !== ThreadContexts.noThreadElements) ContextUpdates.updateUndispatchedCompletion(
                                delegate,
                                context,
                                countOrElement
                            ) else null
                        try {
                            queued.delegate.resumeWith(result)
                        } finally {
                            // Restoring is skipped only when an undispatched completion exists and
                            // its clearThreadContext returns false.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ThreadContexts.restoreThreadContext(context, countOrElement)
                            }
                        }
                    }
                    // Drain the unconfined events queued while resuming
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    // Any throwable, including one from the delegate's resume, is passed to
                    // handleFatalException rather than propagated.
                    queued.handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
                return
            }
            continuation.resumeWith(result)
        }

        /**
         * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 becomes -2.9, which
         * truncates to -2.
         */
        @JvmStatic
        fun round(value: Float): Int {
            return (value + (if (value < 0.0f) -0.5f else 0.5f)).toInt()
        }

        @JvmStatic
        fun setAppHomeEnabled(context: Context, enabled: Boolean) {
            // isAppHomeEnabled reads this key and treats a missing value as true.
            PreferenceHelper.getInstance(context).putBoolean("app_home_enable", enabled)
        }

        @JvmStatic
        fun setChatsWebActivity(context: Context, active: Boolean) {
            PreferenceHelper.getInstance(context).putBoolean("isChatsWebActivity", active)
        }

        @JvmStatic
        fun setHomePageForeground(context: Context, foreground: Boolean) {
            PreferenceHelper.getInstance(context).putBoolean("isHomePageActivityForeground", foreground)
        }

        /**
         * The duplicate shares content but has its own position and limit, so buffer's position
         * and limit are left untouched. offset must not exceed buffer's current limit, because
         * position is set before limit. Example: offset 4 and length 3 give a buffer of capacity 3
         * whose index 0 is the source's byte 4.
         */
        @JvmStatic
        fun slice(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
            val duplicate = buffer.duplicate()
            (duplicate as Buffer).position(offset)
            (duplicate as Buffer).limit(offset + length)
            return duplicate.slice()
        }

        /**
         * An empty array gives 0, and overflow wraps as in ordinary Int addition.
         */
        @JvmStatic
        fun sum(values: IntArray): Int {
            var total = 0
            for (value in values) {
                total += value
            }
            return total
        }

        /**
         * Copies characters start until end (end excluded) into destination from
         * destinationOffset; out-of-range indices throw.
         */
        @JvmStatic
        fun getChars(s: String, destination: CharArray, destinationOffset: Int, start: Int, end: Int) {
            (s as java.lang.String).getChars(start, end, destination, destinationOffset)
        }

        /**
         * Shifting the sign-extended Int and then masking with 0xf keeps only the high nibble.
         * Example: byte 0x3C uses digits at indices 3 and 12, and byte -1 uses index 15 twice.
         */
        @JvmStatic
        fun toHex(b: Byte): String {
            val chars = CharArray(2)
            val digits = HexChars.digits
            chars[0] = digits[(b.toInt() shr 4) and 0xf]
            chars[1] = digits[b.toInt() and 0xf]
            return String(chars)
        }

        /**
         * Right and bottom are the offset plus the size. Example: offset (10, 20) with size 30 by
         * 40 gives bounds 10, 20, 40, 60.
         */
        @JvmStatic
        fun bounds(offset: Long, size: Long): Bounds {
            val left = Offsets.x(offset)
            val top = Offsets.y(offset)
            val x = Offsets.x(offset)
            val right = Sizes.width(size) + x
            val y = Offsets.y(offset)
            val bottom = Sizes.height(size) + y
            return Bounds(left, top, right, bottom)
        }

        // Float bits in the high 32 bits, the flag in the low bit
        @JvmStatic
        fun pack(value: Float, flag: Boolean): Long {
            // Example: pack(1.0f, true) places 1.0f's bits 0x3F800000 in the high word and 1 in
            // the low word, giving 0x3F80000000000001.
            return ((if (flag) 1L else 0L) and 0xffffffffL) or (value.toBits().toLong() shl 32)
        }

        /**
         * A capacity of 0 gives an empty array; every slot starts as null.
         */
        @JvmStatic
        fun arrayOfCapacity(capacity: Int): Array<Any?> {
            if (capacity < 0) {
                throw IllegalArgumentException("capacity must be non-negative.")
            }
            return arrayOfNulls(capacity)
        }

        /**
         * A byteCount of zero or less returns true without reading. No bounds are checked first,
         * so a range past either array throws ArrayIndexOutOfBoundsException at the first
         * out-of-range index.
         */
        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * A null argument is ignored. Only IOException is caught and printed; runtime exceptions
         * from close still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun copyOf(array: Array<Any?>, newSize: Int): Array<Any?> {
            // A larger newSize pads the copy with nulls; a smaller one truncates it.
            return Arrays.copyOf(array, newSize)
        }

        /**
         * Copies destination.remaining() bytes, starting at the absolute offset in source, and
         * advances destination by that many. Source's position is unchanged on both paths.
         * Example: remaining 8 and offset 4 copy source bytes 4 to 11.
         */
        @JvmStatic
        fun copyTo(source: ByteBuffer, destination: ByteBuffer, offset: Int) {
            val size = destination.remaining()
            // The direct array copy is used only when both buffers are array-backed and writable.
            // Otherwise the code falls back to the buffer put below.
            if (source.hasArray() && !source.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
                val position = destination.position()
                System.arraycopy(
                    source.array(), source.arrayOffset() + offset, destination.array(),
                    destination.arrayOffset() + position, size
                )
                (destination as Buffer).position(position + size)
                return
            }
            val duplicate = source.duplicate()
            (duplicate as Buffer).limit(size + offset)
            (duplicate as Buffer).position(offset)
            destination.put(duplicate)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            // Example: (0, 0) to (3, 4) gives 5.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        fun isAppHomeEnabled(context: Context): Boolean {
            // Returns true when the key has never been written.
            return PreferenceHelper.getInstance(context).getBoolean("app_home_enable", true)
        }

        // Stores the value as an attribute of the <Update> root in updateRecord.xml
        @JvmStatic
        fun saveUpdateRecord(key: String, value: Long) {
            // A missing file leaves stream null and leads to a fresh document below; the outer
            // finally closes the stream when one was opened.
            val stream: FileInputStream? = try {
                FileInputStream(PathUtils.getStorageDir() + File.separator + "updateRecord.xml")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
            try {
                val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                var document: Document? = null
                var root: Element? = null
                if (stream != null) {
                    try {
                        val parsed = builder.parse(stream)
                        root = parsed.documentElement
                        document = parsed
                    } catch (e: SAXException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                val doc: Document = document ?: builder.newDocument()
                // An existing Update root keeps its other attributes, so calls accumulate. Saving
                // a = 5 and then b = 7 gives <Update a="5" b="7"/>, and saving a key again
                // overwrites its value.
                val update: Element = if (root == null || !root.nodeName.contentEquals("Update")) {
                    val created = doc.createElement("Update")
                    doc.appendChild(created)
                    created
                } else {
                    root
                }
                update.setAttribute(key, value.toString())
                // The document is serialized into memory before the file is opened for writing, so
                // a TransformerException leaves the existing file unchanged.
                val transformer = TransformerFactory.newInstance().newTransformer()
                val properties = Properties()
                properties.setProperty("indent", "yes")
                properties.setProperty("media-type", "xml")
                properties.setProperty("method", "xml")
                properties.setProperty("omit-xml-declaration", "no")
                properties.setProperty("version", "1.0")
                properties.setProperty("encoding", "UTF-8")
                transformer.outputProperties = properties
                val source = DOMSource(doc)
                val output = ByteArrayOutputStream()
                transformer.transform(source, StreamResult(output))
                val xml = output.toString("UTF-8")
                try {
                    val out = try {
                        FileOutputStream(PathUtils.getStorageDir() + File.separator + "updateRecord.xml")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        // This return still runs the outer finally, which closes the input stream.
                        return
                    }
                    val writer: Writer = OutputStreamWriter(out, StandardCharsets.UTF_8)
                    try {
                        // Closing the writer flushes the encoded text into out; out is also closed
                        // in the finally block when the write throws.
                        writer.write(xml)
                        writer.close()
                    } finally {
                        out.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: ParserConfigurationException) {
                println(e.message)
            } catch (e: TransformerException) {
                println(e.message)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun clear(array: Array<Any?>, index: Int) {
            array[index] = null
        }

        /**
         * fromIndex is included and toIndex is not; when fromIndex is at least toIndex nothing is
         * cleared.
         */
        @JvmStatic
        fun clear(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        // -1234567890 stands for "the whole size"
        @JvmStatic
        fun resolveSize(bytes: ByteData, size: Int): Int {
            // Any other value is returned as is, even one larger than bytes.size(); for example, 5
            // stays 5.
            if (size == -1234567890) {
                return bytes.size()
            }
            return size
        }
    }
}
