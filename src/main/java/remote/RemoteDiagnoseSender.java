package remote;

import diagnose.DiagnoseSender;

/** The sender of a remote diagnosis's states. */
public abstract class RemoteDiagnoseSender extends DiagnoseSender {
}
