/*
 * An immutable record of an RTSP command outcome: the method, the CSeq number, a status code and
 * optional text. equals and hashCode cover all four fields and treat a null text as a valid value.
 */
package rtsp;

import abbi.io.abbisdk.StringFormatter;
import abbi.io.abbisdk.TextBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class Command {
    public final Method2 method;
    public final int cSeq;
    public final int status;
    public final String text;

    public final int getStatus() {
        return this.status;
    }

    public final String getText() {
        return this.text;
    }

    public Command(Method2 method, int cSeq, int status, String text) {
        // A null method fails here at construction, so hashCode can call method.hashCode() without
        // a check.
        Intrinsics.checkNotNull(method, "method");
        this.method = method;
        this.cSeq = cSeq;
        this.status = status;
        this.text = text;
    }

    @Override
    public final String toString() {
        StringBuilder sb = TextBuilder.of("Command(method=");
        sb.append(this.method);
        sb.append(", cSeq=");
        sb.append(this.cSeq);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", text=");
        return StringFormatter.appendAndBuild(sb, this.text, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Command)) return false;
        // Enum constants are singletons, so comparing by reference is enough.
        if (this.method != ((Command) obj).method) return false;
        if (this.cSeq != ((Command) obj).cSeq) return false;
        if (this.status != ((Command) obj).status) return false;
        if (!Intrinsics.areEqual(this.text, ((Command) obj).text)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier fold; a null text adds 0.
        return ((((this.method.hashCode() * 31) + this.cSeq) * 31) + this.status) * 31
                + (this.text == null ? 0 : this.text.hashCode());
    }
}
