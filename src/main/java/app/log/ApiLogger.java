/*
 * Writes Android log lines under a tag made of a fixed prefix plus a domain, each message preceded
 * by the process id, thread id and a stack frame taken by callerInfo. logAt writes only at DEBUG
 * priority or above when the prefix tag is loggable, while logError always writes a warning.
 * Outside debug logging, logError swaps the throwable for a chain of TraceThrowable copies whose
 * messages have every second character masked and whose top stack trace is trimmed.
 */
package app.log;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;

public final class ApiLogger {

    public static void logAt(int priority, String domain, Object message) {
        // Priorities below 3, Log.DEBUG, such as VERBOSE, are dropped before the loggable check.
        if (priority < 3) return;
        String tag = "dynamic-api_";
        if (Log.isLoggable(tag, priority)) {
            String logMessage;
            if (message == null) {
                logMessage = "null";
            } else {
                logMessage = message.toString();
            }
            // stackDepth picks which frame callerInfo reports; logError passes 5 instead.
            int stackDepth = 7;
            String tagWithDomain = tag + domain;
            String finalMessage = withCaller(logMessage, stackDepth);
            Log.println(priority, tagWithDomain, finalMessage);
        }
    }

    public static void logError(String domain, String message, Throwable throwable) {
        String tagWithDomain = "dynamic-api_" + domain;
        String finalMessage = withCaller(message, 5);
        Throwable toLog;
        // With debug logging on for the prefix, the throwable is logged unchanged, real messages
        // included.
        if (Log.isLoggable("dynamic-api_", Log.DEBUG)) {
            toLog = throwable;
        } else {
            // Outside debug logging, messages are masked and stack traces trimmed.
            int rawMessage = 20;
            // Only the outermost throwable's frames are cut: 20 kept, or 8 for IOException and
            // JSONException. Example: a 30-frame IOException keeps frames 0 to 7.
            if (throwable instanceof IOException || throwable instanceof JSONException) {
                rawMessage = 8;
            }
            TraceThrowable maskRoot = new TraceThrowable(throwable, (byte) 0);
            StackTraceElement[] stack = throwable.getStackTrace();
            if (stack.length > rawMessage) {
                stack = Arrays.copyOf(stack, rawMessage);
            }
            maskRoot.setStackTrace(stack);
            maskRoot.message = maskEveryOther(throwable.getMessage());

            // Each cause is copied into its own TraceThrowable with its full stack and a masked
            // message, then linked to the previous copy, so the printed chain has one level per
            // original cause.
            Throwable currentCause = throwable.getCause();
            TraceThrowable currentMask = maskRoot;
            while (currentCause != null) {
                TraceThrowable nextCauseMask = new TraceThrowable(currentCause, (byte) 0);
                nextCauseMask.setStackTrace(currentCause.getStackTrace());
                nextCauseMask.message = maskEveryOther(currentCause.getMessage());
                TraceThrowable.chainCause(currentMask, nextCauseMask);
                currentCause = currentCause.getCause();
                currentMask = nextCauseMask;
            }
            toLog = maskRoot;
        }
        // Log.w prints toLog through its toString, stack and getCause, so in the masked case the
        // TraceThrowable overrides decide what appears.
        Log.w(tagWithDomain, finalMessage, toLog);
    }

    public static String callerInfo(int aiIndex) {
        // aiIndex counts from the top of the current thread's stack, which includes this method
        // and withCaller, so larger values reach further up the callers; a stack no deeper than
        // aiIndex gives an empty string.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > aiIndex) {
            StackTraceElement info = stack[aiIndex];
            // Result looks like 1234-1240|Foo.java|app.Foo|run|42: pid-tid, then file, class,
            // method and line.
            return android.os.Process.myPid() + "-" + android.os.Process.myTid()
                    + "|" + info.getFileName()
                    + "|" + info.getClassName()
                    + "|" + info.getMethodName()
                    + "|" + info.getLineNumber();
        }
        return "";
    }

    public static String withCaller(String message, int aiIndex) {
        // A null or empty message yields only the caller info, with no trailing separator.
        if (!TextUtils.isEmpty(message)) {
            return callerInfo(aiIndex) + "|" + message;
        }
        return callerInfo(aiIndex);
    }

    public static String maskEveryOther(String input) {
        if (input == null || input.length() == 0) {
            return input;
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Odd indexes are replaced: "timeout" becomes "t*m*o*t". Null and empty input are
            // returned as given.
            if ((i % 2) == 1) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }

    /**
     * Throwable that shows another throwable's class name but returns its own message and cause;
     * the wrapped throwable is read only in toString.
     */
    public static final class TraceThrowable extends Throwable {
        private Throwable wrapped;
        /**
         * This field, set by chainCause, is what getCause returns, not the cause held by Throwable
         * itself.
         */
        private Throwable cause;
        public String message;

        public TraceThrowable(Throwable throwable, byte zero) {
            this.wrapped = throwable;
        }

        public static void chainCause(TraceThrowable current, Throwable next) {
            current.cause = next;
        }

        @Override
        public final Throwable getCause() {
            // A cause pointing back at this object is reported as null, which ends a walk of the
            // cause chain; an unset cause is null as well.
            return cause == this ? null : cause;
        }

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final String toString() {
            // A null wrapped throwable prints as an empty string.
            if (wrapped == null) {
                return "";
            }
            String className = wrapped.getClass().getName();
            // The prefix comes from the wrapped class name and ": " through d0_2.concat; a message
            // already starting with it is returned as is, otherwise prefix and message are joined
            // through b0_2.builderOf, and no message gives the class name alone.
            if (message != null) {
                String prefix = d0_2.concat(className, ": ");
                if (message.startsWith(prefix)) {
                    return message;
                }
                return b0_2.builderOf(prefix).append(message).toString();
            }
            return className;
        }
    }
}
